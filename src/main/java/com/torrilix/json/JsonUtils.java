/*
 * Turns JSON text into the app's bean objects. Nearly every method passes the string and a fixed
 * target class to one shared Gson instance and returns what Gson builds, so the field mapping
 * lives in the bean classes. getHotjobJsonString instead walks a JSON array with org.json and
 * builds HotJob objects by hand. getResultCodeList lets the caller choose the target class. The
 * methods share only the Gson field and need no particular call order; Gson throws
 * JsonSyntaxException on malformed text, and none of these methods catch it.
 */
package com.torrilix.json;

import com.google.gson.Gson;
import com.torrilix.bean.BankCardList;
import com.torrilix.bean.BuyCooksBeanList;
import com.torrilix.bean.BuyOrderBeanList;
import com.torrilix.bean.City;
import com.torrilix.bean.CollectProductBeanList;
import com.torrilix.bean.CommentList;
import com.torrilix.bean.CompanyDetail;
import com.torrilix.bean.DeliverMessage;
import com.torrilix.bean.FindAskInfo;
import com.torrilix.bean.FindData;
import com.torrilix.bean.FindDetails;
import com.torrilix.bean.FindEntityList;
import com.torrilix.bean.FindVideoInfo;
import com.torrilix.bean.FirstData;
import com.torrilix.bean.FirstDetails;
import com.torrilix.bean.GoldBeanList;
import com.torrilix.bean.Goods;
import com.torrilix.bean.GoodsDetails;
import com.torrilix.bean.GuanZhuMvpList;
import com.torrilix.bean.HopJob;
import com.torrilix.bean.HopSalary;
import com.torrilix.bean.HotJob;
import com.torrilix.bean.HotdemandBeanList;
import com.torrilix.bean.HotmvpList;
import com.torrilix.bean.IncomeBeanList;
import com.torrilix.bean.JobVery;
import com.torrilix.bean.MsgBeanList;
import com.torrilix.bean.MvpBasicMsg;
import com.torrilix.bean.MvpBeanList;
import com.torrilix.bean.MvpGetList;
import com.torrilix.bean.MvpLiveList;
import com.torrilix.bean.MvpProMsg;
import com.torrilix.bean.MvpProductList;
import com.torrilix.bean.MyResume;
import com.torrilix.bean.NeedDetailBean;
import com.torrilix.bean.NeedHallBeanList;
import com.torrilix.bean.PersonalCollection;
import com.torrilix.bean.PersonalInvitation;
import com.torrilix.bean.PersonalSeach;
import com.torrilix.bean.PutIdea;
import com.torrilix.bean.PutIdeaCollectionBean;
import com.torrilix.bean.PutIdeaList;
import com.torrilix.bean.PutIdeaNewLibraryList;
import com.torrilix.bean.ReturnMsg;
import com.torrilix.bean.Screen;
import com.torrilix.bean.ServiceYuTa;
import com.torrilix.bean.ServicesList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class JsonUtils {
	/**
	 * Created once per JsonUtils instance and reused by every Gson-based method, since it holds no
	 * per-call state. It is neither final nor private, and getResultCodeList is the only method
	 * that checks it for null.
	 */
	Gson gson = new Gson();
	
	/**
	 * Deserializes the whole text as one FirstData. Like the other single-line methods below, it
	 * returns null for null input rather than throwing, and Gson ignores JSON keys the target
	 * class does not declare.
	 */
	public FirstData getJsonString(String json) {
		FirstData firstData = gson.fromJson(json, FirstData.class);
		return firstData;
	}

	public FirstDetails getFirstDetailsString(String json) {
		FirstDetails firstDetails = gson.fromJson(json, FirstDetails.class);
		return firstDetails;
	}

	public CompanyDetail getComplanyDetail(String json) {
		CompanyDetail companyDetail = gson.fromJson(json, CompanyDetail.class);
		return companyDetail;
	}

	/**
	 * Expects a top-level JSON array of objects, each carrying the eight keys read below. The list
	 * keeps array order, and whenever the method returns, the list is non-null.
	 */
	public List<HotJob> getHotjobJsonString(String json) {
		List<HotJob> list = new ArrayList<HotJob>();
		try {
			// If the text is not a JSON array, this throws JSONException, and the method returns
			// an empty list.
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				// Each element must be an object. A nested array or plain value here causes
				// ClassCastException, which the catch below does not handle, so it reaches the
				// caller.
				JSONObject o = (JSONObject) arr.get(i);
				// getString throws JSONException when any of these keys is absent, which abandons
				// the rest of the array.
				String position_id = o.getString("position_id");
				String position_name = o.getString("position_name");
				String work_city = o.getString("work_city");
				String work_expc = o.getString("work_expc");
				String degree = o.getString("degree");
				String salary_begin = o.getString("salary_begin");
				String salary_end = o.getString("salary_end");
				String last_active_date = o.getString("last_active_date");
				// Argument order must match the HotJob constructor's parameter order. Every value
				// is a String, so a swapped pair would still compile.
				HotJob hotJob = new HotJob(position_id,position_name,work_city,work_expc,degree,salary_begin,salary_end,last_active_date);
				list.add(hotJob);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException. It returns the same list, which may be empty or
		// partly filled.
		return list;
	}
	
	public JobVery getJobVery(String json) {
		JobVery jobVery = gson.fromJson(json, JobVery.class);
		return jobVery;
	}

	/**
	 * When the JSON lacks fields that the target class declares, Gson leaves them at their Java
	 * defaults (null, 0, false). Callers therefore get a partly empty object instead of an error,
	 * and the same holds for every Gson-based method in this class.
	 */
	public FindData getFindJsonString(String json) {
		FindData findData = gson.fromJson(json, FindData.class);
		return findData;
	}

	public FindDetails getFindDetailsString(String json) {
		FindDetails findDetails = gson.fromJson(json, FindDetails.class);
		return findDetails;
	}

	public DeliverMessage getMessageString(String json) {
		DeliverMessage deliverMessage = gson.fromJson(json, DeliverMessage.class);
		return deliverMessage;
	}

	public MyResume getMyResumeString(String json) {
		MyResume myResume = gson.fromJson(json, MyResume.class);
		return myResume;
	}

	public PersonalCollection getMyCollectionString(String json) {
		PersonalCollection personalCollection = gson.fromJson(json, PersonalCollection.class);
		return personalCollection;
	}

	public PersonalSeach getMyPersonalSeachString(String json) {
		PersonalSeach personalSeach = gson.fromJson(json, PersonalSeach.class);
		return personalSeach;
	}

	public PersonalInvitation getPersonalInvitationString(String json) {
		PersonalInvitation personalInvitation = gson.fromJson(json, PersonalInvitation.class);
		return personalInvitation;
	}

	public City getCity(String json) {
		City fromJson = gson.fromJson(json, City.class);
		return fromJson;
	}

	public HopJob getHoPJob(String json) {
		HopJob hopJob = gson.fromJson(json, HopJob.class);
		return hopJob;
	}

	public HopSalary getHopSalary(String json) {
		HopSalary hopSalary = gson.fromJson(json, HopSalary.class);
		return hopSalary;
	}

	public FindEntityList getFindSelected(String json) {
		FindEntityList findEntityList = gson.fromJson(json, FindEntityList.class);
		return findEntityList;
	}

	public FindVideoInfo getFindVideoInfo(String json) {
		FindVideoInfo findVideoInfo = gson.fromJson(json, FindVideoInfo.class);
		return findVideoInfo;
	}

	public FindAskInfo getFindAskInfo(String json) {
		FindAskInfo findAskInfo = gson.fromJson(json, FindAskInfo.class);
		return findAskInfo;
	}

	public Screen getFindScreen(String json) {
		Screen screen = gson.fromJson(json, Screen.class);
		return screen;
	}

	public MvpBasicMsg getMVPBasicMsg(String json) {
		MvpBasicMsg mvpBasicMsg = gson.fromJson(json, MvpBasicMsg.class);
		return mvpBasicMsg;
	}

	public MvpProductList getMvpProductList(String json) {
		MvpProductList mvpProductList = gson.fromJson(json, MvpProductList.class);
		return mvpProductList;
	}

	public MvpProMsg getMvpProMsg(String json) {
		MvpProMsg mvpProMsg = gson.fromJson(json, MvpProMsg.class);
		return mvpProMsg;
	}

	public CommentList getCommentList(String json) {
		CommentList commentList = gson.fromJson(json, CommentList.class);
		return commentList;
	}

	public MvpGetList getMvpGetList(String json) {
		MvpGetList mvpGetList = gson.fromJson(json, MvpGetList.class);
		return mvpGetList;
	}

	public MvpBeanList getMvpBeanList(String json) {
		MvpBeanList mvpBeanList = gson.fromJson(json, MvpBeanList.class);
		return mvpBeanList;
	}

	public Goods getGoods(String json) {
		Goods goods = gson.fromJson(json, Goods.class);
		return goods;
	}

	public MvpLiveList getMvpLiveList(String json) {
		MvpLiveList mvpLiveList = gson.fromJson(json, MvpLiveList.class);
		return mvpLiveList;
	}

	public ServiceYuTa getServiceYuTa(String json) {
		ServiceYuTa serviceBean = gson.fromJson(json, ServiceYuTa.class);
		return serviceBean;
	}

	public PutIdeaList getPutIdeaList(String json) {
		PutIdeaList putIdeaList = gson.fromJson(json, PutIdeaList.class);
		return putIdeaList;
	}

	public PutIdea getPutIdea(String json) {
		PutIdea putIdea = gson.fromJson(json, PutIdea.class);
		return putIdea;
	}

	public GuanZhuMvpList getGuanZhuMvpList(String json) {
		GuanZhuMvpList guanZhuMvpList = gson.fromJson(json, GuanZhuMvpList.class);
		return guanZhuMvpList;
	}

	public HotmvpList getHotmvpList(String json) {
		HotmvpList hotmvpList = gson.fromJson(json, HotmvpList.class);
		return hotmvpList;
	}

	public CollectProductBeanList getCollectProductBeanList(String json) {
		CollectProductBeanList collectProductBeanList = gson.fromJson(json, CollectProductBeanList.class);
		return collectProductBeanList;
	}

	public BuyCooksBeanList getBuyCooksBeanList(String json) {
		BuyCooksBeanList buyCooksBeanList = gson.fromJson(json, BuyCooksBeanList.class);
		return buyCooksBeanList;
	}

	public GoodsDetails getGoodsDetails(String json) {
		GoodsDetails goodsDetails = gson.fromJson(json, GoodsDetails.class);
		return goodsDetails;
	}

	public GoldBeanList getGoldBeanList(String json) {
		GoldBeanList goldBeanList = gson.fromJson(json, GoldBeanList.class);
		return goldBeanList;
	}

	public ServicesList getServices(String json) {
		ServicesList fromJson = gson.fromJson(json, ServicesList.class);
		return fromJson;
	}

	public PutIdeaNewLibraryList getPutIdeaNewLibrary(String json) {
		PutIdeaNewLibraryList fromJson = gson.fromJson(json, PutIdeaNewLibraryList.class);
		return fromJson;
	}

	public NeedHallBeanList getNeedHallBeanList(String json) {
		NeedHallBeanList fromJson = gson.fromJson(json, NeedHallBeanList.class);
		return fromJson;
	}

	public PutIdeaCollectionBean getPutIdeaCollectionBean(String json) {
		PutIdeaCollectionBean fromJson = gson.fromJson(json, PutIdeaCollectionBean.class);
		return fromJson;
	}

	public NeedDetailBean getNeedDetailBean(String json) {
		NeedDetailBean fromJson = gson.fromJson(json, NeedDetailBean.class);
		return fromJson;
	}

	public HotdemandBeanList getHotdemandBeanList(String json) {
		HotdemandBeanList fromJson = gson.fromJson(json, HotdemandBeanList.class);
		return fromJson;
	}

	public BuyOrderBeanList getBuyOrderBeanList(String json) {
		BuyOrderBeanList fromJson = gson.fromJson(json, BuyOrderBeanList.class);
		return fromJson;
	}

	public BankCardList getBankCardList(String json) {
		BankCardList fromJson = gson.fromJson(json, BankCardList.class);
		return fromJson;
	}

	public IncomeBeanList getIncomeBeanList(String json) {
		IncomeBeanList fromJson = gson.fromJson(json, IncomeBeanList.class);
		return fromJson;
	}

	public MsgBeanList getMsgBeanList(String json){
		MsgBeanList fromJson = gson.fromJson(json, MsgBeanList.class);
		return fromJson;
	}

	public ReturnMsg getReturnMsg(String json){
		ReturnMsg fromJson = gson.fromJson(json, ReturnMsg.class);
		return fromJson;
	}

	/**
	 * Generic form of the methods above, with the target class supplied by the caller. For
	 * example, getResultCodeList(text, ReturnMsg.class) gives the same result as
	 * getReturnMsg(text). It returns null for null input, and also when the gson field has been
	 * set to null.
	 */
	public <T> T getResultCodeList(String json, Class<T> clad) {
		T bean = null;
		// The field initializer sets gson at construction, so this branch is skipped only if the
		// field was later reassigned to null.
		if (gson != null) {
			bean = gson.fromJson(json, clad);
		}
		return bean;
	}

	
}

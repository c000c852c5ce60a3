/*
 * Shows the logged-in user's name and opens one screen per tapped entry. onCreateView inflates the
 * layout, makes this fragment the click listener of fifteen entries, shows the name read from the
 * "config" preferences and registers a receiver that shows it again. onClick maps the tapped
 * view's id to an activity and starts it, and onDestroy unregisters the receiver. The name view
 * and preferences are shared by these steps, so showUser works only after onCreateView has set sp
 * and myhandlogin.
 */
package com.torrilix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilix.activity.ExchangeTicketActivity;
import com.torrilix.activity.HomeMVPActivity;
import com.torrilix.activity.InvitationActivity;
import com.torrilix.activity.MessageCenterActivity;
import com.torrilix.activity.MyBuyGoodsCooksActivity;
import com.torrilix.activity.MyCollectionActivity;
import com.torrilix.activity.MyGoldActivity;
import com.torrilix.activity.MyGuanZhuActivity;
import com.torrilix.activity.MyOrderByMvpActivity;
import com.torrilix.activity.MyProductActivity;
import com.torrilix.activity.MyResumeActivity;
import com.torrilix.activity.MyStudyAndCollCooksActivity;
import com.torrilix.activity.MyXuQiuYuYueActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.RenYiSearchActivity;
import com.torrilix.activity.SettingActivity;

/**
 * 个人 (MainActivity's fourth tab): the logged-in user and the "my" screens.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {
	private View view;
	private TextView myhandlogin;
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes from XML are not resolved
		// against the container.
		view = inflater.inflate(R.layout.fragment_personal, null);
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		myhandlogin = (TextView) view.findViewById(R.id.myhandlogin);
		// Each id must exist in fragment_personal, since a null from findViewById would throw on
		// setOnClickListener; an id added here also needs a case in onClick, or the started intent
		// has no target class.
		int[] ids = { R.id.card, R.id.myins, R.id.myclo, R.id.mycollec, R.id.guanz, R.id.gold, R.id.infor, R.id.joinmvp, R.id.imageset,
				R.id.myproduct, R.id.myneed, R.id.myorder, R.id.mybuy, R.id.myfind, R.id.myticket };
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Runs before the receiver is registered, so the first name comes from this call and later
		// ones from the broadcast.
		showUser();
		// MainActivity sends it each time this tab opens
		getActivity().registerReceiver(broadcastReceiverMsg, new IntentFilter("broadcast.personalmsg"));
		return view;
	}

	private void showUser() {
		// Shows an empty text when nothing is stored under "namestr".
		myhandlogin.setText(sp.getString("namestr", ""));
	}

	/**
	 * A field initializer, so the receiver exists before onCreateView registers it; any matching
	 * broadcast only refreshes the name.
	 */
	BroadcastReceiver broadcastReceiverMsg = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUser();
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.card:
			intent.setClass(getActivity(), MyResumeActivity.class);
			break;
		case R.id.myins:
			intent.setClass(getActivity(), RenYiSearchActivity.class);
			break;
		case R.id.myclo:
			intent.setClass(getActivity(), MyCollectionActivity.class);
			break;
		case R.id.mycollec:
			intent.setClass(getActivity(), MyStudyAndCollCooksActivity.class);
			break;
		case R.id.guanz:
			intent.setClass(getActivity(), MyGuanZhuActivity.class);
			break;
		case R.id.gold:
			intent.setClass(getActivity(), MyGoldActivity.class);
			break;
		case R.id.infor:
			// unread counts of the message kinds: none are known here
			Bundle bundle = new Bundle();
			bundle.putInt("sys", 0);
			bundle.putInt("order", 0);
			bundle.putInt("comment", 0);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), MessageCenterActivity.class);
			break;
		case R.id.joinmvp:
			intent.setClass(getActivity(), HomeMVPActivity.class);
			break;
		case R.id.imageset:
			intent.setClass(getActivity(), SettingActivity.class);
			break;
		case R.id.myproduct:
			intent.setClass(getActivity(), MyProductActivity.class);
			break;
		case R.id.myneed:
			intent.setClass(getActivity(), MyXuQiuYuYueActivity.class);
			break;
		case R.id.myorder:
			// the orders the user serves as a designer ("myorder": what he bought), from 服务中
			intent.putExtra("ordersta", "mvporder");
			intent.putExtra("status", "0");
			intent.setClass(getActivity(), MyOrderByMvpActivity.class);
			break;
		case R.id.mybuy:
			intent.setClass(getActivity(), MyBuyGoodsCooksActivity.class);
			break;
		case R.id.myfind:
			intent.setClass(getActivity(), InvitationActivity.class);
			break;
		case R.id.myticket:
			intent.setClass(getActivity(), ExchangeTicketActivity.class);
			break;
		}
		// Runs after the switch for every tapped id, with whatever class and extras the matching
		// case set.
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// view is set only in onCreateView, which also registers the receiver, so this check skips
		// unregistering when no view was ever created; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (view != null) {
			getActivity().unregisterReceiver(broadcastReceiverMsg);
		}
	}
}

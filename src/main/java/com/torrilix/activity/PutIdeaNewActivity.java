/*
 * Downloads the idea list once and shows one card per idea in a ViewPager. Each page is inflated
 * and then filled by CardsDataAdapter.getView. A tap on a card opens the idea's details by its id.
 * The pager adapter is attached only after the list arrives, because its count reads the list; a
 * failed download leaves the pager empty. Two rows open the idea library and the collected ideas.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;

import com.torrilix.activity.putidea.adapter.CardsDataAdapter;
import com.torrilix.bean.PutIdea;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

/**
 * Ideas: one card each, a tap opens the idea; below, the ideas library and the collected ideas.
 */
public class PutIdeaNewActivity extends Activity {
	private ViewPager container;
	private View lastrel;
	private CardsDataAdapter cardsAdapter;
	/**
	 * Null until the first response; CardsPagerAdapter reads it, so that adapter must not be set
	 * before this field is filled.
	 */
	private List<PutIdea> ideasArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_put_idea_new);
		container = (ViewPager) findViewById(R.id.container);
		lastrel = findViewById(R.id.lastrel);
		// Used only through setData and getView to fill pager pages; it is never attached to a
		// view itself.
		cardsAdapter = new CardsDataAdapter(this, R.layout.put_idea_vprel);
		findViewById(R.id.buyidearel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PutIdeaNewActivity.this, PutIdeaNewLibraryActivity.class));
			}
		});
		findViewById(R.id.colrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PutIdeaNewActivity.this, PutIdeaCollectActivity.class));
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getDataFromSer();
	}

	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.ideas.example/Itf_mvp/ideas", new DonwloadBack() {
			@Override
			public void getDataString(String content) {
				ideasArr = new JsonUtils().getPutIdeaList(content).getIdeas();
				cardsAdapter.setData(ideasArr);
				// A new pager adapter is attached on every response, so the pager rebuilds its
				// pages from the new list.
				container.setAdapter(new CardsPagerAdapter());
				// The empty-state view appears only when the list has no ideas; INVISIBLE keeps
				// its layout space when it is hidden.
				lastrel.setVisibility(ideasArr.size() == 0 ? View.VISIBLE : View.INVISIBLE);
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String status) {
			}
		});
	}

	/** One card a page, filled by CardsDataAdapter; a tap opens the idea. */
	class CardsPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return ideasArr.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its view, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup parent, final int position) {
			// Inflated without attaching, because the pager contract needs the page to be added
			// exactly once, which happens below.
			View card = LayoutInflater.from(PutIdeaNewActivity.this).inflate(R.layout.put_idea_vprel, parent, false);
			// The view returned by getView is the one added, in case the adapter supplies a
			// different view.
			card = cardsAdapter.getView(position, card, parent);
			card.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Position is final so the listener reads the idea for this page when the card
					// is tapped.
					bundle.putString("id", ideasArr.get(position).getId());
					Intent intent = new Intent(PutIdeaNewActivity.this, PutIdeaNewDetailsActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			parent.addView(card);
			return card;
		}

		@Override
		public void destroyItem(ViewGroup parent, int position, Object object) {
			parent.removeView((View) object);
		}
	}
}

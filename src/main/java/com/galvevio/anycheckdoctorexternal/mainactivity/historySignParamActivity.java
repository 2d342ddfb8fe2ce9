/*
 * Shows a horizontal strip of ten sign-parameter titles and swaps the matching history fragment
 * into the R.id.pager container, both when a title is tapped and once when the screen opens. The
 * launching Intent's "which" extra names the title to open first. getPositionByTitle maps that
 * title to an index in fragmentTags, and getFragment highlights that index in the adapter and
 * replaces the fragment. fragmentTags, the list built by getData and the cases in getFragment are
 * matched by position only, so their orders must stay aligned.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.adpters.HorizontalAdapter;
import com.galvevio.anycheckdoctorexternal.historyfragments.BaseFragmentActivity;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_BMI;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Dangucun;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Niaosuan;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Tichengfen;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Tiwen;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Xindian12;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Xuetang;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Xueya;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_Xueyang;
import com.galvevio.anycheckdoctorexternal.historyfragments.History_xindian;
import com.galvevio.anycheckdoctorexternal.views.HorizontalListView;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;
import java.util.List;

public class historySignParamActivity extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private ImageView ivTitlebar_back;
	private Button btnTitlebar_confirm;

	private HorizontalListView listView;

	private List<String> list;
	private HorizontalAdapter mAdapter;
	private FragmentManager fm;
	private FragmentTransaction ft;
	
	/**
	 * Titles in the same order as getData and the switch cases in getFragment. getPositionByTitle
	 * searches only this array, so a title that appears in the list but is missing here would open
	 * at index 0.
	 */
	public  String[] fragmentTags = {"体温", "BMI", "血压", "血氧",
		"血糖", "胆固醇", "尿酸", "体成分","心电","12导心电"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws when a
		// window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.historysignparam);
		initView();
	}

	private Context mContext;

	private void initView() {
		titlebar = (RelativeLayout) this.findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("体征参数");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnTitlebar_confirm.setVisibility(View.GONE);

		listView = (HorizontalListView) findViewById(R.id.listView);

		// getData also assigns the list field itself, so the adapter and the field share one list
		// instance.
		list = getData();
		mAdapter = new HorizontalAdapter(historySignParamActivity.this, list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the tapped item's index in the adapter list, and getFragment reads
				// it as an index into the same ten-entry order.
				getFragment(position);

			}

		});
		String which=getIntent().getStringExtra("which");
		// fm must be set before getFragment runs, since every case begins a transaction on it.
		fm = getSupportFragmentManager();
		// A missing or unknown "which" extra resolves to index 0, so the first fragment opens by
		// default.
		getFragment(getPositionByTitle(which));
		
		
		mContext = this;

	}
	/**
	 * Returns the first index whose title matches the given one, ignoring case, or 0 when nothing
	 * matches. A null title also yields 0, because equalsIgnoreCase returns false for null. For
	 * example, "bmi" returns 1.
	 */
	private int getPositionByTitle(String title){
		for(int i=0;i<fragmentTags.length;i++){
			if(fragmentTags[i].equalsIgnoreCase(title)){
				return i;
			}
		}
		return 0;
	}

	/**
	 * Sets mAdapter.id and redraws the list so the adapter can mark the chosen item, then replaces
	 * whatever is in R.id.pager with a new fragment instance for that position. A position outside
	 * 0..9 still updates the adapter but leaves the current fragment in place.
	 */
	private void getFragment(int position) {
		mAdapter.id = position;
		mAdapter.notifyDataSetChanged();
		switch (position) {
		case 0:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Tiwen());
			// commitAllowingStateLoss lets the swap go through even after the activity state has
			// been saved. If the activity is later restored from that saved state, this change may
			// be lost.
			ft.commitAllowingStateLoss();
			break;

		case 1:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_BMI());
			ft.commitAllowingStateLoss();
			break;

		case 2:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Xueya());
			ft.commitAllowingStateLoss();
			break;

		case 3:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Xueyang());
			ft.commitAllowingStateLoss();
			break;

		case 4:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Xuetang());
			ft.commitAllowingStateLoss();
			break;

		case 5:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Dangucun());
			ft.commitAllowingStateLoss();
			break;

		case 6:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Niaosuan());
			ft.commitAllowingStateLoss();
			break;

		case 7:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Tichengfen());
			ft.commitAllowingStateLoss();
			break;

		case 8:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_xindian());
			ft.commitAllowingStateLoss();
			break;

		case 9:
			ft = fm.beginTransaction();
			ft.replace(R.id.pager, new History_Xindian12());
			ft.commitAllowingStateLoss();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new list of the ten titles in the same order as fragmentTags, stores it in the list
	 * field and returns it.
	 */
	private List<String> getData() {
		list = new ArrayList<String>();
		list.add("体温");
		list.add("BMI");
		list.add("血压");
		list.add("血氧");
		list.add("血糖");
		list.add("胆固醇");
		list.add("尿酸");
		list.add("体成分");
		list.add("心电");
		list.add("12导心电");

		return list;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}

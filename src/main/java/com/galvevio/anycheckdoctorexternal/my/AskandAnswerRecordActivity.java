/*
 * Shows the question-and-answer record screen: a titlebar with a back arrow above a
 * pull-to-refresh list with pulling switched off. onCreate inflates the layout and then wires the
 * titlebar and the list. initview keeps the ListView wrapped by the pull-to-refresh view in
 * actualListView.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.adpters.DoctorListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.Doctorlistbean;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.manbingdoctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class AskandAnswerRecordActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout titlebar;
	private TextView tvTitlebar_title ;
	private ImageView ivTitlebar_back ;
	private Button btnTitlebar_confirm;
	
	private PullToRefreshListView lsitview;
	private ArrayList<Doctorlistbean> lists = new ArrayList<Doctorlistbean>();
	private DoctorListviewAdapter mAdapter;
	private ListView actualListView;
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_askandanswerreocord);
		// initTitlebar runs after setContentView because it looks up the titlebar inside the
		// inflated layout.
		initTitlebar();
		initview();
	}

	private void initview() {
		lsitview = (PullToRefreshListView) findViewById(R.id.listview1);
		// Mode DISABLED turns off pull gestures, so the user cannot trigger the empty onRefresh
		// listener registered next.
		lsitview.setMode(PullToRefreshBase.Mode.DISABLED);
		lsitview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		// getRefreshableView returns the plain ListView inside the pull-to-refresh wrapper, which
		// is the view an adapter is set on.
		actualListView = lsitview.getRefreshableView();
	}

	private void initTitlebar() {
		titlebar = (RelativeLayout) this.findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("问答记录");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// A view with id R.id.back closes the screen, and any other id is ignored.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

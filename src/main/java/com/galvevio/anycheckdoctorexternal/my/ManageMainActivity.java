/*
 * Shows one patient's profile, read entirely from the launching Intent's extras, and sends taps on
 * its rows and buttons to other screens. Four rows open MangaeWebviewActivity, each with a
 * different "whichweb" value. The caiji button passes no, height and accountId on to
 * SignParamActivity, and the phone button calls the number from the extras. The add button gets
 * its own background and listener only when healthStatus is "ganyuing", isDead is false and the
 * application's patienttype is not "11". When destroyed, the screen clears the application's
 * someperson field.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.mainactivity.SignParamActivity;
import com.galvevio.manbingdoctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ManageMainActivity extends BaseActivity implements View.OnClickListener {
	private ImageView doctorpic;
	private TextView name;
	private TextView property;
	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private ImageView ivTitlebar_back;
	private Button btnTitlebar_confirm;
	private Button callphone;
	private Button caiji;
	private Button add;
	private RelativeLayout RL2;
	private RelativeLayout RL3;
	private RelativeLayout RL4;
	private RelativeLayout RL5;
	private String phone="";
	private String no = "";
	private String height = "";
	private String accountId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_managemain);
		initTitlebar();
		// The global ImageLoader is torn down and set up again through initImageLoader3 before any
		// image is displayed, so the avatar below is loaded with that configuration.
		ImageLoader.getInstance().destroy();
		anycheckdoctorexternalApplication.initImageLoader3(this);
		initview();

	}

	private void initview() {
		doctorpic = (ImageView) findViewById(R.id.doctorpic);
		name = (TextView) findViewById(R.id.name);
		property = (TextView) findViewById(R.id.property);
		Intent intent = getIntent();
		// Joins name, sex and age with spaces plus the age suffix. Any missing extra shows up as
		// the text "null".
		name.setText(intent.getStringExtra("name")+"  "+intent.getStringExtra("sex")+" "+intent.getStringExtra("age")+"岁");
		phone=intent.getStringExtra("phone");
		property.setText(intent.getStringExtra("address"));
		// 头像加载
		ImageLoader.getInstance().displayImage(intent.getStringExtra("headImage"), doctorpic);
		no = intent.getStringExtra("no");
		height = intent.getStringExtra("height");
		accountId = intent.getStringExtra("accountId");
		callphone = (Button) findViewById(R.id.phone);
		caiji = (Button) findViewById(R.id.caiji);
		add = (Button) findViewById(R.id.add);
		RL2=(RelativeLayout) findViewById(R.id.RL2);
		RL3=(RelativeLayout) findViewById(R.id.RL3);
		RL4=(RelativeLayout) findViewById(R.id.RL4);
		RL5=(RelativeLayout) findViewById(R.id.RL5);
		
		callphone.setOnClickListener(this);
		caiji.setOnClickListener(this);
		add.setOnClickListener(this);
		RL2.setOnClickListener(this);
		RL3.setOnClickListener(this);
		RL4.setOnClickListener(this);
		RL5.setOnClickListener(this);
		
		System.out.println("phone=="+phone);
		// Hides the call button when the phone extra is absent or empty, so the phone case in
		// onClick only runs with a number.
		if (phone==null||phone.equals("")) {
			callphone.setVisibility(View.GONE);
		}
		// isDead defaults to true when absent, so a missing extra leaves the add button in its
		// default state. healthStatus is dereferenced directly, so callers must supply it.
		if (intent.getStringExtra("healthStatus").equals("ganyuing")&&!intent.getBooleanExtra("isDead", true)
				&&!anycheckdoctorexternalApplication.getInstance().patienttype.equals("11")) {
			add.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectbg1));
			// This listener replaces the activity-wide listener set above. Tapping add opens the
			// follow-up web page only for patients who pass this check. For everyone else the tap
			// reaches onClick, which has no case for this button.
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("whichweb", "tianjiasuifang");
					intent.setClass(ManageMainActivity.this, MangaeWebviewActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	private void initTitlebar() {

		titlebar = (RelativeLayout) this.findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
		btnTitlebar_confirm.setText("");
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by the web rows, and only the whichweb value differs between RL2,
		// RL3, RL4 and RL5.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.RL2:
				intent.putExtra("whichweb", "jiankangyujin");
				intent.setClass(this, MangaeWebviewActivity.class);
				startActivity(intent);
				break;
		case R.id.phone:
			TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			int simState = telMgr.getSimState();
			// Only an absent SIM blocks the call. Any other not-ready state falls through and
			// still starts the call intent.
			if (simState != TelephonyManager.SIM_STATE_READY) {
				if (simState == TelephonyManager.SIM_STATE_ABSENT) {
					Toast.makeText(this, "请确认sim卡是否插入或者sim卡暂时不可用！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// ACTION_CALL dials directly without the dialer's confirmation screen, which on
			// Android requires the CALL_PHONE permission.
			Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(it);
			break;
		case R.id.RL3:
			intent.putExtra("whichweb", "ganyugenzong");
			intent.setClass(this, MangaeWebviewActivity.class);
			startActivity(intent);
			break;
		case R.id.RL4:
			intent.putExtra("whichweb", "manbingguanli");
			intent.setClass(this, MangaeWebviewActivity.class);
			startActivity(intent);
			break;
		case R.id.RL5:
			intent.putExtra("whichweb", "jiankangwenda");
			intent.setClass(this, MangaeWebviewActivity.class);
			startActivity(intent);
			break;
		case R.id.caiji:
			// A separate Intent carries the patient's no, height and accountId, which initview
			// read from the extras.
			Intent intent2 = new Intent();
			intent2.setClass(this, SignParamActivity.class);
			intent2.putExtra("no", no);
			intent2.putExtra("height", height);
			intent2.putExtra("accountId", accountId);
			startActivity(intent2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the application-wide someperson field every time this screen is destroyed.
		anycheckdoctorexternalApplication.getInstance().someperson="";
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}

/*
 * Shows a body-composition measurement and its submit result from two intent extras, with no
 * network call. measureResult supplies weight, BMI, fat, calorie and water for one multi-line
 * text. commitResult supplies the time, the judgement and the reference range.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.FatSubmitResult;
import com.galvevio.anycheckdoctorexternal.beans.UserInfo;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.manbingdoctor.R;

/**
 * 体脂肪测量结果: 测量的身体数据和服务器的判定
 */
public class AdviceTestFatActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advicefattest);

		((TextView) findViewById(R.id.tvTitlebar_title)).setText("体脂肪测量");
		View back = findViewById(R.id.ivTitlebar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both extras are used without null checks, so the launcher must supply both.
		UserInfo.BodyInfo body = (UserInfo.BodyInfo) getIntent().getSerializableExtra("measureResult");
		FatSubmitResult result = (FatSubmitResult) getIntent().getSerializableExtra("commitResult");
		((TextView) findViewById(R.id.tv_fat_time)).setText("测量时间：" + result.getCreateTime());
		((TextView) findViewById(R.id.tv_fat_values)).setText("体重：" + body.mWeight + " kg\nBMI：" + body.mBmi
				+ "\n体脂肪：" + body.mFat + " %\n热量：" + body.mCalorie + " kcal\n水分：" + body.mWater + " %");
		String judge;
		// doctor picks safeResult and any other judge picks result. The reference line below turns
		// a standard of 20,30 into {参考值：20-30 %}.
		if (result.getJudge().equals("doctor")) {
			judge = "根据医生设定，本次检测结果为：" + result.getSafeResult();
		} else {
			judge = "根据世界卫生组织标准本次检测结果为：" + result.getResult();
		}
		((TextView) findViewById(R.id.tv_fat_result)).setText(judge + "\n{参考值：" + result.getStandard().replace(",", "-") + " %}");
	}
}

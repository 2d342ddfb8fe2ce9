/*
 * Shows every body-composition field of the item passed under "MyData" as one text row each, under
 * a title bar whose back arrow closes the screen. Labels and values are two parallel arrays, and
 * the loop adds a TextView per label to the detail layout.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Tichengfenlistbean;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.manbingdoctor.R;

/**
 * 体成分详情: 列表中 "查看更多" 传来的 MyData
 */
public class TichengfenDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tichengfendetail);
		((TextView) findViewById(R.id.tvTitlebar_title)).setText("体成分详情");
		ImageView ivTitlebar_back = (ImageView) findViewById(R.id.ivTitlebar_back);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The extra must be present: the getters below are called on it directly.
		Tichengfenlistbean data = (Tichengfenlistbean) getIntent().getSerializableExtra("MyData");
		// Each label pairs with the value at the same index; both arrays hold 28 entries, and any
		// field added must go into both at the same position.
		String[] labels = { "测量时间", "结果", "体脂率", "脂肪量", "肌肉量", "水分率", "内脏脂肪",
				"基础代谢", "理想体重", "体重调节", "脂肪调节", "肌肉调节", "左臂肌肉", "右臂肌肉",
				"左臂脂肪", "右臂脂肪", "左腿肌肉", "左腿脂肪", "右腿肌肉", "右腿脂肪", "躯干肌肉",
				"躯干脂肪", "细胞内液", "细胞外液", "蛋白质", "骨盐量", "去脂体重", "总水分" };
		// A getter returning null prints as "null" in its row, since string concatenation turns
		// null into that text.
		String[] values = { data.getCreateTime(), data.getResult(), data.getFatRate(),
				data.getFat(), data.getMuscle(), data.getWaterRate(), data.getViscera(),
				data.getBasicMetabolism(), data.getIdealWeight(), data.getWeightAdjust(),
				data.getFatAdjust(), data.getMuscleAdjust(), data.getZuobiMuscle(),
				data.getYoubiMuscle(), data.getZuobiFat(), data.getYoubiFat(),
				data.getZuotuiMuscle(), data.getZuotuiFat(), data.getYoutuiMuscle(),
				data.getYoutuiFat(), data.getQuganMuscle(), data.getQuganFat(), data.getFic(),
				data.getFoc(), data.getProtein(), data.getBmc(), data.getExceptFat(),
				data.getWater() };
		LinearLayout detail = (LinearLayout) findViewById(R.id.detail);
		// The loop runs over labels, so values must be at least as long as labels.
		for (int i = 0; i < labels.length; i++) {
			TextView row = new TextView(this);
			// Only bottom padding, 16 pixels, spaces the rows apart.
			row.setPadding(0, 0, 0, 16);
			row.setText(labels[i] + "：" + values[i]);
			detail.addView(row);
		}
	}
}

/*
 * Pages through one kind of record for the currently selected patient and appends each page to a
 * list that a subclass-supplied adapter shows. A subclass passes a data code and its bean class,
 * and the constructor builds the generic Gson type from them once. onCreateView wires the adapter
 * to the shared list and requests page 1. Each pull at the list's end asks for the next page until
 * currentPage reaches the page count from the last reply. A failed load steps currentPage back, so
 * the next pull asks for the same page again.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.PageResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 一项体征的历史记录 (同 History_Tichengfen): 打开时取第一页, 从底部上拉取下一页
 */
public abstract class HistoryListFragment<T> extends FragmentBase {
	private ArrayList<T> list = new ArrayList<T>();
	private BaseAdapter mAdapter;
	private PullToRefreshListView lsitview;
	private String dataCode;
	private Type type;

	/**
	 * One-based page index sent to the server; it is advanced before a request and rolled back on
	 * failure.
	 */
	private int currentPage = 1;
	/**
	 * Starts at 1, so no next page is requested before the first reply sets it.
	 */
	private int totalpage = 1;
	private int pagesize = 30;

	public HistoryListFragment(String dataCode, Class<T> beanClass) {
		this.dataCode = dataCode;
		// Gson cannot see T at run time, so the full type is built by hand; with BMIlistbean it
		// becomes AllResult<PageResult<BMIlistbean>>.
		type = TypeToken.getParameterized(AllResult.class,
				TypeToken.getParameterized(PageResult.class, beanClass).getType()).getType();
	}

	protected abstract BaseAdapter getAdapter(ArrayList<T> list);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_history_tichengfen, null);
		lsitview = (PullToRefreshListView) mView.findViewById(R.id.listview1);
		lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lsitview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refreshes with the header shown are ignored, so only a pull at the bottom loads
				// more.
				if (!refreshView.isHeaderShown()) {
					// For example, after page 2 of 3 a pull sets currentPage to 3 and loads it;
					// the next pull finds 3 < 3 false and only shows the toast.
					if (currentPage < totalpage) {
						currentPage++;
						getData();
					} else {
						lsitview.onRefreshComplete();
						Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
								"没有更多的数据了", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Stays hidden until a reply with content arrives.
		lsitview.setVisibility(View.GONE);
		// The adapter wraps the same list object that replies append to, so notifyDataSetChanged
		// is enough to show new rows.
		mAdapter = getAdapter(list);
		lsitview.getRefreshableView().setAdapter(mAdapter);
		getData();
		return mView;
	}

	private void getData() {
		showMyDialog(true, "正在获取");
		RequestParams params = new RequestParams();
		params.add("patientId", anycheckdoctorexternalApplication.getInstance().selectpatientid);
		params.add("currentPage", currentPage + "");
		params.add("pageSize", pagesize + "");
		params.add("dataCode", dataCode);
		params.add("queryBody", "");
		RequstClient2.post("https://api.example/rest/data/record/request", params,
				new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				showMyDialog(false, "");
				lsitview.onRefreshComplete();
				// Parsed with the type built in the constructor; a body that is not valid JSON
				// makes Gson throw here.
				AllResult<PageResult<T>> result = new Gson().fromJson(new String(responseBody), type);
				if (result.result) {
					// A reply with null content changes neither the page count nor the list, so
					// the list stays hidden if this was the first page.
					if (result.data.getContent() != null) {
						//总页数
						totalpage = result.data.getPageNum();
						// Rows are appended, never replaced, so pages pile up in the order they
						// were loaded.
						list.addAll(result.data.getContent());
						lsitview.setVisibility(View.VISIBLE);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
							result.msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				showMyDialog(false, "");
				lsitview.onRefreshComplete();
				// Undoes the increment made before the request so the next pull retries the same
				// page; page 1 is never stepped below.
				if (currentPage > 1)
					currentPage--;
				Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
						"获取数据失败，请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
			}
		});
	}
}

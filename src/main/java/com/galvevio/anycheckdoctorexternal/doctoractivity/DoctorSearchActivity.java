/*
 * Searches patients by user name for the account id held by the application instance, and keeps a
 * comma-separated history of past search terms in shared preferences to feed a suggestion list.
 * Typing or focusing the search box shows the suggestion list and hides the result list. Pressing
 * search saves the term, reloads the suggestions and posts a paged query. A successful reply swaps
 * the views back and fills the result list. Tapping a result copies that patient's fields into the
 * application instance and into intent extras before opening the patient management screen.
 */
package com.galvevio.anycheckdoctorexternal.doctoractivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.adpters.NotifyListviewAdapter;
import com.galvevio.anycheckdoctorexternal.adpters.SearchAutoAdapter;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.ImageLoaderBean;
import com.galvevio.anycheckdoctorexternal.beans.NotifyResult;
import com.galvevio.anycheckdoctorexternal.beans.Notifylistbean;
import com.galvevio.anycheckdoctorexternal.beans.SearchAutoData;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.listener.ImageLoaderListener;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.my.ManageMainActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.Header;

@SuppressWarnings("unused")
public class DoctorSearchActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivTitlebar_back;
    private TextView mSearchButtoon;

    private EditText mAutoEdit;
    private ListView mAutoListView, actualListView;
    private SearchAutoAdapter mSearchAutoAdapter;
    /**
     * Used both as the preferences file name and as the key inside it; the stored value is terms
     * joined with a trailing comma, newest first, e.g. "b,a,".
     */
    public static final String SEARCH_HISTORY = "anycheckclient_search_history";
    private TextView search_flag;
    private TextView clear;

    /**
     * Shared by reference with mAdapter, so the search callback clears and refills this same list
     * and then only needs notifyDataSetChanged.
     */
    private ArrayList<Notifylistbean> lists = new ArrayList<Notifylistbean>();

    private PullToRefreshListView lsitview;

    /**
     * Paging state: currentPage stays 1 and pagesize 50 in this class, so each search asks for the
     * first 50 rows only; totalcount and totalpage are overwritten from each non-empty reply.
     */
    private int totalcount = 0;
    private int currentPage = 1;
    private int totalpage = 1;
    private int pagesize = 50;

    private NotifyListviewAdapter mAdapter;
    private ImageLoaderBean imageLoaderBean;
    private ImageLoaderListener imageLoaderListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_serch);
        init();
    }

    private void init() {
        ivTitlebar_back = (ImageView) findViewById(R.id.ivTitlebar_back);
        ivTitlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Given this activity as its click listener, which is why onClick below has a branch for
        // views other than the search button.
        mSearchAutoAdapter = new SearchAutoAdapter(DoctorSearchActivity.this,
                -1, this);
        mAutoListView = (ListView) findViewById(R.id.auto_listview);
        mAutoListView.setAdapter(mSearchAutoAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Choosing a suggestion fills the box, moves the cursor to the end and then runs a
                // real search through the button's onClick. The setText call itself fires
                // onTextChanged first, which briefly shows the suggestions again.
                SearchAutoData data = (SearchAutoData) mSearchAutoAdapter
                        .getItem(position);
                mAutoEdit.setText(data.getContent());
                mAutoEdit.setSelection(data.getContent().length());
                mSearchButtoon.performClick();
            }
        });

        search_flag = (TextView) findViewById(R.id.search_flag);
        clear = (TextView) findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // History is wiped in preferences first, then the adapter is refiltered with a
                // fixed one-character string.
                ClearSearchHistory();
                mSearchAutoAdapter.performFiltering("\u4d95");
            }
        });
        mSearchButtoon = (TextView) findViewById(R.id.search_button);
        mSearchButtoon.setOnClickListener(this);

        mAutoEdit = (EditText) findViewById(R.id.auto_edit);
        mAutoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit hides the result list and shows the suggestion area again, so old
                // results vanish as soon as the user changes the term.
                lsitview.setVisibility(View.GONE);
                mAutoListView.setVisibility(View.VISIBLE);
                search_flag.setVisibility(View.VISIBLE);
                clear.setVisibility(View.VISIBLE);
                mSearchAutoAdapter.performFiltering(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAutoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus switches views; losing focus leaves whichever list is
                // showing.
                if (hasFocus) {
                    lsitview.setVisibility(View.GONE);
                    mAutoListView.setVisibility(View.VISIBLE);
                    search_flag.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

        lsitview = (PullToRefreshListView) findViewById(R.id.listview1);
        // Pull-to-refresh is turned off, so the empty refresh listener is never reached through a
        // pull gesture.
        lsitview.setMode(PullToRefreshBase.Mode.DISABLED);
        lsitview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        actualListView = lsitview.getRefreshableView();
        mAdapter = new NotifyListviewAdapter(
                anycheckdoctorexternalApplication.getInstance().mainContext,
                lists, actualListView);
        actualListView.setOnItemClickListener(this);
        actualListView.setAdapter(mAdapter);
        lsitview.setVisibility(View.GONE);
        String[] hisArrays = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE).getString(
                SEARCH_HISTORY, "").split(",");
        // split on a stored empty string yields one empty element, so an empty history shows
        // as that one element being empty.
        if (hisArrays[0].length() == 0) {
            clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // An empty box gives a toast and no request. The check is on the raw text, so a term of
        // only spaces passes here but is skipped by saveSearchHistory, which trims.
        if (v.getId() == R.id.search_button) {
            if (mAutoEdit.getText().toString().equals("")) {
                toast("搜索不能为空");
            } else {
                // History is written before initSearchHistory runs, so anything it reads from
                // preferences already includes the new term.
                saveSearchHistory();
                mSearchAutoAdapter.initSearchHistory();
                SearchDoctor();
            }

        } else {
            // Any other view sent here must carry a SearchAutoData tag; its text is copied into
            // the box without starting a search.
            SearchAutoData data = (SearchAutoData) v.getTag();
            mAutoEdit.setText(data.getContent());
        }
    }

    private void SearchDoctor() {
        showMyDialog(true);
        // Form fields carry paging and the account id, and the filter goes as one JSON string
        // field. With "li" typed, the query value is a JSON object holding scope and no as empty
        // strings and username "li", in HashMap order.
        String url = "https://api.example/rest/app/doctor/patient/page";
        RequestParams params = new RequestParams();
        params.add("currentPage", currentPage + "");
        params.add("pageSize", pagesize + "");
        params.add("docAccoundId",
                anycheckdoctorexternalApplication.getInstance().accountId);
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("scope", "");
        query.put("no", "");
        // The untrimmed box text is sent, unlike the trimmed text that is saved to history.
        query.put("username", mAutoEdit.getText().toString());
        Gson gson = new Gson();
        String queryString = gson.toJson(query);
        params.add("query", queryString);
        RequstClient2.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                Gson gson = new Gson();
                System.out.println("onSuccess..true.MMMM."
                        + new String(responseBody));
                // The progress dialog is hidden before parsing, so it closes whether the reply is
                // a result, an error message or an empty page.
                showMyDialog(false, "");
                Type classType = new TypeToken<AllResult<NotifyResult>>() {
                }.getType();
                AllResult<NotifyResult> resultObj = gson.fromJson(new String(
                        responseBody), classType);
                // A false result flag shows the server's msg as a toast and leaves the current
                // lists and views as they are.
                if (resultObj.result) {
                    NotifyResult result = resultObj.data;
                    ArrayList<Notifylistbean> contents = result.getContent();
                    if (contents != null && contents.size() != 0) {
                        totalcount = resultObj.data.getCount();
                        totalpage = resultObj.data.getPageNum();
                    } else {

                        // An empty or missing page returns before lists.clear(). The earlier
                        // results stay in the adapter and the suggestion view stays showing. The
                        // progress dialog was already hidden above.
                        return;
                    }
                    lists.clear();
                    for (int i = 0; i < contents.size(); i++) {
                        // Each row is copied field by field into a new bean rather than reusing
                        // the parsed object, so lists holds only the fields listed here.
                        Notifylistbean bean = new Notifylistbean();
                        bean.setHeadImage(contents.get(i).getHeadImage());
                        bean.setUsername(contents.get(i).getUsername());
                        bean.setSex(contents.get(i).getSex());
                        bean.setHealthStatusDesc(contents.get(i)
                                .getHealthStatusDesc());
                        bean.setGaoxueya(contents.get(i).isGaoxueya());
                        bean.setAge(contents.get(i).getAge());
                        bean.setAddress(contents.get(i).getAddress());
                        bean.setHealthStatus(contents.get(i).getHealthStatus());
                        bean.setDead(contents.get(i).isDead());
                        bean.setId(contents.get(i).getId());
                        bean.setNo(contents.get(i).getNo());
                        bean.setPhone(contents.get(i).getPhone());
                        bean.setHeight(contents.get(i).getHeight());
                        lists.add(bean);
                    }
                    // Results replace the suggestion area only after a non-empty page; clear is
                    // hidden here even when history exists and comes back on the next edit or
                    // focus.
                    lsitview.setVisibility(View.VISIBLE);
                    mAutoListView.setVisibility(View.GONE);
                    search_flag.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(
                            anycheckdoctorexternalApplication.getInstance().mainContext,
                            resultObj.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Failure only closes the dialog; no message is shown and the lists are unchanged.
                showMyDialog(false);
            }
        });
    }

    private void ClearSearchHistory() {
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        // commit writes synchronously, so the history is already empty when the click handler
        // refilters right after.
        sp.edit().putString(SEARCH_HISTORY, "").commit();
        clear.setVisibility(View.GONE);
    }

    private void saveSearchHistory() {
        String text = mAutoEdit.getText().toString().trim();
        // Blank or whitespace-only terms are never saved.
        if (text.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        // split drops trailing empty strings, so "b,a," gives ["b","a"], while an empty stored
        // value gives [""]. Example: text "a" with "b,a," removes "a" at index 1, inserts it at 0,
        // and saves "a,b,".
        String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");
        ArrayList<String> history = new ArrayList<String>(
                Arrays.asList(tmpHistory));
        // Move the entry to the front, dropping any earlier copy
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (text.equals(history.get(i))) {
                    // Only the first equal entry is removed.
                    history.remove(i);
                    break;
                }
            }

            history.add(0, text);
        }

        // The else branch runs only when split gives no elements, as for a stored value of ","
        // alone. In the empty-history case the list is ["a",""] and saves as "a,,", which later
        // splits back to ["a"].
        if (history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                sb.append(history.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
        } else {
            sp.edit().putString(SEARCH_HISTORY, text + ",")
                    .commit();
        }
        // Shown after every save, since the history now holds at least this term.
        clear.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The target is built from the application's mainContext rather than this activity.
        Intent intent = new Intent();
        intent.setClass(
                anycheckdoctorexternalApplication
                        .getInstance().mainContext,
                ManageMainActivity.class);
        // position is offset by one for the pull-to-refresh header row
        anycheckdoctorexternalApplication.getInstance().patientNo = lists
                .get(position - 1).getNo();
        // The chosen patient's no, id and a type code are kept on the application instance, which
        // other screens can read. The code is "22" when isDead is true and "00" otherwise. Tapping
        // position 1 reads lists.get(0).
        anycheckdoctorexternalApplication.getInstance().selectpatientid = lists
                .get(position - 1).getId();
        anycheckdoctorexternalApplication.getInstance().patienttype = lists
                .get(position - 1).isDead ? "22" : "00";
        // The same row's details also travel as extras; age is sent as a String, while isDead is
        // passed in its declared type.
        intent.putExtra("name", lists.get(position - 1).getUsername());
        intent.putExtra("sex", lists.get(position - 1).getSex());
        intent.putExtra("age", lists.get(position - 1).getAge() + "");
        intent.putExtra("phone", lists.get(position - 1).getPhone());
        intent.putExtra("headImage", lists.get(position - 1).getHeadImage());
        intent.putExtra("address", lists.get(position - 1).getAddress());
        intent.putExtra("healthStatus",
                lists.get(position - 1).getHealthStatus());
        intent.putExtra("isDead", lists.get(position - 1).isDead);
        intent.putExtra("no", lists.get(position - 1).no);
        intent.putExtra("accountId", lists.get(position - 1).getId());
        intent.putExtra("height", lists.get(position - 1).getHeight());
        startActivity(intent);
    }
}

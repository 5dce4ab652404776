/*
 * Lets the user type or pick a search term, stores it in a local search history table, and returns
 * it to the caller as the "searchTitle" extra with RESULT_OK. handleContentView binds the views
 * and calls setupSearchView. That method hooks the keyboard search action and the cancel button,
 * and fills the list with up to 10 history rows plus a header row and a trailing blank row.
 * Deleting history calls setupSearchView again to rebuild the list. Cancel finishes without
 * setting a result.
 */
package com.renviro.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.db.DbManager;
import com.dornenia.framework.db.exception.DbException;
import com.dornenia.framework.db.query.QueryBuilder;
import com.dornenia.framework.support.StringUtil;
import com.renviro.R;
import com.renviro.adapter.SearchHistoryAdapter;
import com.renviro.app.Zgw_Application;
import com.renviro.bean.SearchHistoryBean;

import java.util.List;

public class Zgw_ServiceSearchActivity extends QSTBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ed_searchView)
    EditText edSearchView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder unbinder;


    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_activity_service_search;
    }


    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        hideNavigateBar();
        // Bound before setupSearchView, which uses the views. The unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        setupSearchView();
    }

    private void setupSearchView() {
        edSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchParam = edSearchView.getText().toString().trim();
                    submitSearch(searchParam);
                    return true;
                }
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no database available, no history list is built, but typed searches still work.
        final DbManager dbManager = Zgw_Application.getInitDatabase();
        if (dbManager != null) {
            try {
                QueryBuilder queryBuilder = QueryBuilder.from(SearchHistoryBean.class);
                // Fetches at most 10 history rows of type 1, ordered by updateTime.
                queryBuilder.where("type", "=", 1);
                queryBuilder.limit(10);
                queryBuilder.orderBy("updateTime", true);
                List<SearchHistoryBean> historyBeans = dbManager.findAll(queryBuilder);

                if (StringUtil.isCollectionNotEmpty(historyBeans)) {
                    // The header and blank rows are added only when history exists. For example, 3
                    // stored entries become a 5-row list: header, the 3 entries, and a blank bean.
                    SearchHistoryBean topBean = new SearchHistoryBean();
                    topBean.setSearchKey("历史记录");
                    topBean.setType(1);
                    topBean.setUpdateTime(0);
                    historyBeans.add(0, topBean);

                    SearchHistoryBean lastBean = new SearchHistoryBean();
                    historyBeans.add(lastBean);
                }

                final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                final SearchHistoryAdapter adapter = new SearchHistoryAdapter(historyBeans);

                adapter.setOnHistoryClickListener(new SearchHistoryAdapter.OnHistoryClickListener() {
                    @Override
                    public void onHistoryClick(String searchKey, boolean isDelete) {
                        if (!isDelete) {
                            submitSearch(searchKey);
                        } else {
                            // After the delete, setupSearchView runs again to query the table
                            // afresh and attach a new adapter and listener.
                            try {
                                Zgw_Application.getInitDatabase().delete(SearchHistoryBean.class);
                                adapter.notifyDataSetChanged();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            setupSearchView();
                        }
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void submitSearch(String searchParam) {
        // Empty terms are not saved but are still returned. Zgw_ServiceCenterActivity copies the
        // extra into searchTitle, so an empty search clears its filter.
        if (StringUtil.isNotEmpty(searchParam)) {
            SearchHistoryBean historyBean = new SearchHistoryBean();
            historyBean.setSearchKey(searchParam);
            historyBean.setType(1);
            // Stored as the current time, which is the field the history query orders by.
            historyBean.setUpdateTime(System.currentTimeMillis());
            DbManager dbManager = Zgw_Application.getInitDatabase();
            if (dbManager != null) {
                try {
                    dbManager.save(historyBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("searchTitle", searchParam);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in handleContentView.
        unbinder.unbind();
    }
}

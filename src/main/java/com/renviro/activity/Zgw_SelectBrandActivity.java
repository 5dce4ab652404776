/*
 * Brand picker that loads brands on a background thread, either all of them or a keyword search,
 * and shows them in a RecyclerView with a side letter bar. Each load sorts the brands and records
 * where each index letter first appears, so dragging on the letter bar scrolls to that letter. A
 * generation counter makes only the newest load's results reach the UI. Picking a brand returns it
 * in a RESULT_OK Intent and finishes, but only when the caller passed a "from" extra.
 */
package com.renviro.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.adapter.BrandAdapter2;
import com.renviro.bean.BrandBean;
import com.renviro.utils.BrandRepository;
import com.renviro.utils.KeyboardUtils;
import com.renviro.views.Zgw_SlideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Zgw_SelectBrandActivity extends QSTBaseActivity {
    /**
     * Static, so it is shared by every instance of this activity; it is cleared and refilled on
     * each load that returns brands.
     */
    private static final List<String> indexLetters = new ArrayList<>();//属性索引字母的集合
    @BindView(R.id.rv_city_menu)
    RecyclerView cityRecy;
    @BindView(R.id.tv_index_right_menu_tip)
    TextView tvIndex;
    @BindView(R.id.lin_left_index_right_menu)
    Zgw_SlideBar indexArea;
    @BindView(R.id.rel_index_tip)
    RelativeLayout indexTip;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    Unbinder unbinder;
    /**
     * Maps an upper-cased index letter to the position in the displayed list of the first brand
     * with that letter. It is rebuilt on every load.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    /**
     * -1 means the Intent had no "from" extra, and brand selection then does nothing. 1 targets
     * Zgw_ReleaseProductsActivity in the result Intent; any other value targets
     * Zgw_ReleaseProductsFindActivity.
     */
    private int fromType = -1;
    /**
     * Counts loads started; only the results of the most recent one are shown.
     */
    private int loadGeneration = 0;

    /**
     * The search field starts hidden. Every text change starts a new load, so typing "ab" starts
     * two loads, and only the second one is displayed.
     */
    private void setupSearch() {
        etSearchText.setVisibility(View.GONE);
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                loadBrands("" + etSearchText.getText());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Enter arrives for both key down and key up, so it may start two loads; the generation
        // check keeps only the last. Returning false lets the event continue to the field's normal
        // handling.
        etSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    loadBrands("" + etSearchText.getText());
                    KeyboardUtils.hideKeyboard(etSearchText);
                    etSearchText.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // An empty keyword makes loadBrands fetch the full brand list.
        loadBrands("");
    }

    /**
     * Scrolls the outer ScrollView to the top of the RecyclerView child at the letter's recorded
     * position. Letters with no entry are ignored. Any exception, such as no child existing at
     * that index, is swallowed and leaves the scroll unchanged.
     */
    private void scrollToIndex(String letter) {
        if (StringUtil.isMapNotEmpty(letterPositions) && letterPositions.containsKey(letter)) {
            Integer i = letterPositions.get(letter);
            if (i >= 0) {
                try {
                    scrollView.scrollTo(0, cityRecy.getChildAt(i).getTop());
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        setNavigateBarRightItem("选择品牌", 2130968699, 16);
        setNavigateBarTitle(2131099738);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        // Bound after the navigation bar is set up but before setupSearch, which needs
        // etSearchText.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getIntExtra("from", -1);
        }
        setupSearch();
    }

    @Override
    public int getContentLayoutId() {
        return 2131296380;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind, cityRecy is null; the UI-thread callback in loadBrands checks this so a
        // load finishing after destroy does nothing.
        unbinder.unbind();
    }

    private void loadBrands(final String keyword) {
        // The counter is bumped on the calling thread before the worker starts. The worker's
        // captured value is later compared with the latest one.
        final int generation = ++loadGeneration;
        new Thread() {
            @Override
            public void run() {
                super.run();
                BrandRepository repository = new BrandRepository();
                // A new repository is created per load on the worker thread. An empty keyword
                // returns every brand; any other keyword is searched.
                final ArrayList<BrandBean> list = StringUtil.isEmpty(keyword) ? repository.getAllBrands() : repository.searchBrands(keyword);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: loads 1 and 2 start, and load 1 finishes last. Its generation 1
                        // differs from loadGeneration 2, so its results are dropped.
                        if (generation != loadGeneration || cityRecy == null) return;
                        letterPositions.clear();
                        final List<BrandBean> brandList = new ArrayList<>();

                        if (!list.isEmpty()) {
                            // Sorting uses BrandBean's own ordering. Every bean is added to
                            // brandList, so brandList ends up as the full sorted list; only the
                            // first bean seen for each letter records a position.
                            Collections.sort(list);
                            //按索引字母分组，相同索引的字母为1组
                            indexLetters.clear();
                            for (BrandBean bean : list) {
                                String brindex = bean.getBrindex();
                                // Upper-casing merges "a" and "A" into one index entry. Example:
                                // sorted [A1, a2, B1] records A at 0 and B at 2.
                                if (StringUtil.isNotEmpty(brindex)) brindex = brindex.toUpperCase();
                                //存在性判断
                                boolean exesit = indexLetters.contains(brindex);
                                if (exesit) {
                                    brandList.add(bean);
                                } else {
                                    BrandBean indexLetter = new BrandBean();
                                    indexLetter.setBrindex(brindex);
                                    indexLetters.add(brindex);
                                    brandList.add(bean);
                                    letterPositions.put(brindex, brandList.indexOf(bean));//每个字母的下标记录
                                }
                            }

                        }

                        // The fetched list is cleared once copied, because brandList now holds the
                        // beans given to the adapter.
                        list.clear();
                        // Every load installs a fresh layout manager and adapter on the
                        // RecyclerView, so the previous results are fully replaced.
                        LinearLayoutManager manager = new LinearLayoutManager(Zgw_SelectBrandActivity.this, LinearLayoutManager.VERTICAL, false);
                        final BrandAdapter2 adapter = new BrandAdapter2(Zgw_SelectBrandActivity.this);
                        cityRecy.setLayoutManager(manager);
                        cityRecy.setAdapter(adapter);
                        adapter.setOnBrandSelectListener(new BrandAdapter2.OnBrandSelectListener() {
                            @Override
                            public void onBrandSelect(BrandBean bean) {
                                // Only callers that supplied "from" receive the chosen bean back;
                                // otherwise the tap is ignored.
                                if (fromType != -1) {
                                    Intent intent = new Intent(Zgw_SelectBrandActivity.this, fromType == 1 ? Zgw_ReleaseProductsActivity.class : Zgw_ReleaseProductsFindActivity.class);
                                    intent.putExtra("BrandBean", bean);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                        adapter.setBrands(brandList);

                        // The letter listener is set on every load so it scrolls using the
                        // positions just rebuilt.
                        indexArea.setOnTouchLetterChangeListenner(new Zgw_SlideBar.OnLetterChangeListener() {
                            @Override
                            public void onLetterChange(boolean touching, String letter) {
                                // While a finger is on the bar, the tip shows the letter and the
                                // list scrolls to it. On release the tip is hidden after 100 ms.
                                if (touching) {
                                    indexTip.setVisibility(View.VISIBLE);
                                    tvIndex.setText(letter);
                                    scrollToIndex(letter);
                                } else {
                                    indexTip.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            indexTip.setVisibility(View.GONE);
                                        }
                                    }, 100);
                                }
                            }
                        });
                    }
                });

            }
        }.start();

    }

    @OnClick(R.id.iv_search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_right:
                etSearchText.setVisibility(View.VISIBLE);
                etSearchText.requestFocus();
                KeyboardUtils.showKeyboard(etSearchText);
                break;
        }
    }
}

/*
 * Search form with six text inputs, each paired with an underline view whose color follows the
 * input's focus. Intent extras can hide the model, bore, external and thickness rows, and
 * optionally the address row. Tapping the search view packs all six texts into an Intent. The
 * screen then either opens Zgw_BrandMarketAcitvity with it or returns it as this activity's
 * result, and closes in both cases.
 */
package com.renviro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;

/**
 * 搜索页
 */
public class Zgw_SearchActivity extends QSTBaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.tv_model)
    EditText etModel;
    @BindView(R.id.tv_brand)
    EditText etBrand;
    @BindView(R.id.tv_address)
    EditText etAddress;
    @BindView(R.id.tv_bore)
    EditText etBore;
    @BindView(R.id.tv_external)
    EditText etExternal;
    @BindView(R.id.tv_thickness)
    EditText etThickness;

    @BindView(R.id.tvAddressLine) View tvAddressLine;
    @BindView(R.id.tvBoreLine) View tvBoreLine;
    @BindView(R.id.tvBrandLine) View tvBrandLine;
    @BindView(R.id.tvExternalLine) View tvExternalLine;
    @BindView(R.id.tvModelLine) View tvModelLine;
    @BindView(R.id.tvThicknessLine) View tvThicknessLine;

    /**
     * Flags read from the launching Intent in handleContentView. Each defaults to false when the
     * extra is missing.
     */
    private boolean selectLess = false;
    private boolean fromHome = false;

    private boolean selectLessNoAddress = false;


    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Binding must happen before the focus listeners and visibility changes below, which use
        // the bound fields.
        ButterKnife.bind(this);

        setNavigateBarRightItem("搜索", 2130968699, 16);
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

        // The activity is the focus listener for all six inputs; onFocusChange tells them apart by
        // view id.
        etModel.setOnFocusChangeListener(this);
        etBrand.setOnFocusChangeListener(this);
        etAddress.setOnFocusChangeListener(this);
        etBore.setOnFocusChangeListener(this);
        etExternal.setOnFocusChangeListener(this);
        etThickness.setOnFocusChangeListener(this);

        // Example: selectLess=true hides the model, bore, external and thickness rows, leaving
        // brand and address. selectLessnoaddress is read always but only acts inside the
        // selectLess branch. With both true, only the brand row remains.
        if (getIntent() != null) {
            selectLess = getIntent().getBooleanExtra("selectLess", false);
            selectLessNoAddress = getIntent().getBooleanExtra("selectLessnoaddress", false);
            fromHome = getIntent().getBooleanExtra("isFromHome", false);

            if (selectLess) {
                ((View) etModel.getParent()).setVisibility(View.GONE);
                tvModelLine.setVisibility(View.GONE);

                ((View) etBore.getParent()).setVisibility(View.GONE);
                tvBoreLine.setVisibility(View.GONE);

                ((View) etExternal.getParent()).setVisibility(View.GONE);
                tvExternalLine.setVisibility(View.GONE);

                ((View) etThickness.getParent()).setVisibility(View.GONE);
                tvThicknessLine.setVisibility(View.GONE);


                if (selectLessNoAddress) {
                    tvAddressLine.setVisibility(View.GONE);
                    ((View) etAddress.getParent()).setVisibility(View.GONE);
                }
            }
        }

        // The search trigger is found with findViewById rather than bound by Butter Knife.
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Appending "" turns each Editable into a String. Rows hidden by the flags still
                // contribute their text, so all six extras are always present.
                intent.putExtra("selectBrand", etBrand.getText() + "");
                intent.putExtra("selectArea", etAddress.getText() + "");
                intent.putExtra("selectBore", etBore.getText() + "");
                intent.putExtra("selectModel", etModel.getText() + "");
                intent.putExtra("selectExternal", etExternal.getText() + "");
                intent.putExtra("selectThickness", etThickness.getText() + "");

                // When opened from home, the Intent becomes an explicit start of the brand market
                // screen. Otherwise it is handed back to the caller as RESULT_OK data. finish runs
                // in both cases.
                if (fromHome) {
                    intent.setClass(Zgw_SearchActivity.this, Zgw_BrandMarketAcitvity.class);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return 2131296378;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // b is true when the view gains focus and selects the first of the two colors; losing
        // focus selects the second. Ids not listed fall through untouched.
        switch (view.getId()) {
            case R.id.tv_model:
                tvModelLine.setBackgroundColor(getResources().getColor(b ? 2130968614 : 2130968685));
                break;
            case R.id.tv_brand:
                tvBrandLine.setBackgroundColor(getResources().getColor(b ? 2130968614 : 2130968685));
                break;
            case R.id.tv_address:
                tvAddressLine.setBackgroundColor(getResources().getColor(b ? 2130968614 : 2130968685));
                break;
            case R.id.tv_bore:
                tvBoreLine.setBackgroundColor(getResources().getColor(b ? 2130968614 : 2130968685));
                break;
            case R.id.tv_external:
                tvExternalLine.setBackgroundColor(getResources().getColor(b ? 2130968614 : 2130968685));
                break;
            case R.id.tv_thickness:
                tvThicknessLine.setBackgroundColor(getResources().getColor(b ? 2130968614 : 2130968685));
                break;
        }
    }


}

/*
 * Shows the about screen: the layout comes from getContentLayoutId, and handleContentView then
 * sets up the navigation bar, binds the three TextViews and fills them. The version label gets the
 * installed version name from getVersionText, and both content views render the same fixed HTML
 * block. Only the left navigation item does anything, and it closes the screen.
 */
package com.renviro.activity.set;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;

/**
 * 关于我们
 */

public class Zgw_AboutUsActivity extends QSTBaseActivity {


    /**
     * Reads this app's own PackageInfo through its package name, with flags 0, and prefixes the
     * versionName with a label. If the lookup throws, the stack trace is printed and a fixed
     * fallback label is returned instead, so the caller always gets a non-null string.
     */
    public String getVersionText() {

        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(),
                    0);
            return "版本号:" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "最新版本";

    }

    /**
     * Paragraphs are written as HTML <p> elements because the text goes through Html.fromHtml,
     * which turns them into styled paragraph breaks rather than showing the tags.
     */
    String htmlContent = "<p>示例企业创建于2015年1月21日,注册资金300万元.</p>" +
            "<p>21世纪的时代是电子商务的时代,我国的电子商务经过十几年的发展已经非常深入的影响了人们的交易方式,电子商务必将逐渐的代替传统商务模式,成为21世纪最主要的交易模式.</p>" +
            "<p>《示例网》综合中国轴承销售情况进行研制开发,突出以“品牌全,库存多,交易方便,到货时间快”为核心理念,结合轴承市场实际销售情况并不断优化开发完成.网站功能齐全,操作简单,能满足各个地区的零售商,批发商在查询,购买,销售等各个方面的需要.</p>" +
            "<p>《示例网》将成为中国第一个销售现货库存的轴承网络商城,我们致力打造中国轴承一站式服务平台.为用户提供覆盖全国2500多个城市仓储.每个入驻商产品全部经过审核,保证采购商的产品质量给商家和采购商一个供需数据化的结合.让每一个商家实现销售的现金交易化,阻断三角债老的销售模式.</p>" +
            "<p>《示例网》还设立“特价积压”专区和“大宗采购直达”专区.特价积压专区可以让代理商和在外地的经销商的积压库存发布到我们平台上面,这样就可以有效的管理国内每年近3成的积压轴承,让商家和生产商的利润最大化.</p>" +
            "<p>《示例网》现诚邀广大代理商,供应商加盟.只要你有库存,有积压轴承都可以入驻咱们网站.</p>" +
            "<p>网址www.shop.example。</p>"
            +"<p>联系电话：0000-1234567</p>";


    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_version_content)
    TextView tvVersionContent;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        setNavigateBarRightItem("关于我们", 2130968699, 18);
        setNavigateBarTitle(2131099738);
        // Fills the @BindView fields through the generated binding class. It must run before the
        // setText calls below, which would otherwise dereference null fields.
        ButterKnife.bind(this);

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

        String version = getVersionText();
        tvVersion.setText(version);
        // The same parsed HTML is put into both tvContent and tvVersionContent.
        tvContent.setText(Html.fromHtml(htmlContent));
        tvVersionContent.setText(Html.fromHtml(htmlContent));

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_about_us;
    }

}

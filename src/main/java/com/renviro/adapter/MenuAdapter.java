/*
 * Builds the home menu grid from two parallel arrays of icons and titles indexed by position. Each
 * cell's click either opens a target screen or handles the tap in place with a toast or a login
 * screen. getItemCount limits which entries appear, so the arrays and the click switch must stay
 * in step with it.
 */
package com.renviro.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.activity.Zgw_BrandMarketAcitvity;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_MainSurplusActivity;
import com.renviro.activity.Zgw_PresellMarketAcitvity;
import com.renviro.activity.Zgw_ServiceCenterActivity;
import com.renviro.activity.Zgw_WholeSaleMarketAcitvity;
import com.renviro.session.UserSession;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder>{
    /**
     * Index i here matches titles[i] and the case i in the click switch; both arrays hold eight
     * entries.
     */
    private int[] icons = new int[]{
            R.mipmap.main_menu_icon1,
            R.mipmap.main_menu_icon2,
            R.mipmap.main_menu_icon_3,
            R.mipmap.main_menu_icon_4,
            R.mipmap.main_menu_icon_5,
            R.mipmap.main_menu_icon_6,
            R.mipmap.main_menu_icon_7,
            R.mipmap.main_menu_icon_8
    };
    private String[] titles = new String[]{"积压产品","品牌商城","预售产品","批发区","服务中心","轴承附件","金融服务","VR商城"};


    public MenuAdapter() {
        super();
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        holder.title.setText(titles[position]);
        holder.icon.setImageResource(icons[position]);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Cases that set a target break out to the shared startActivity call at the end;
                // cases that show a toast or open the login screen return so that call is skipped.
                switch (position){
                    case 0:
                        intent.setClass(v.getContext(), Zgw_MainSurplusActivity.class);
                        break;
                    case 1:
                        intent.setClass(v.getContext(), Zgw_BrandMarketAcitvity.class);
                        break;
                    case 2:
                        intent.setClass(v.getContext(), Zgw_PresellMarketAcitvity.class);
                        break;
                    case 3:
                        // The wholesale entry needs a logged-in user whose vstate is not "1"; a
                        // vstate of "1" only gets a toast, and a guest is sent to login without
                        // opening the wholesale screen afterwards.
                        if(UserSession.isLoggedIn()){
                            if (!"1".equals(UserSession.getUser().getVstate())) {
                                intent.setClass(v.getContext(), Zgw_WholeSaleMarketAcitvity.class);
                                break;
                            } else {
                                ToastUtil.show("只有代理商家可以进入，抱歉!");
                                return;
                            }
                        }else{
                            v.getContext().startActivity(new Intent(v.getContext(), Zgw_LoginActivity.class));
                            return;
                        }
                    case 4:
                        // The service center opens only for a logged-in user; a guest is sent to
                        // login instead.
                        if(UserSession.isLoggedIn()){
                            intent.setClass(v.getContext(), Zgw_ServiceCenterActivity.class);
                            break;
                        }else{
                            v.getContext().startActivity(new Intent(v.getContext(), Zgw_LoginActivity.class));
                            return;
                        }
                    // Positions 5 to 7 show a toast and open nothing.
                    case 5:
                        ToastUtil.show("暂无开通，敬请期待");
                        return;
                    case 6:
                        ToastUtil.show("暂无开通，敬请期待");
                        return;
                    case 7:
                        ToastUtil.show("暂无开通，敬请期待");
                        return;
                }
                v.getContext().startActivity(intent);
            }
        });
    }
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = (LinearLayout) View.inflate(parent.getContext(),R.layout.zgw_adapter_menu,null);
        return new MenuViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        // Only positions 0 to 4 are bound, so only the first five of the eight titles and icons
        // are shown.
        return 5;
    }

    /**
     * Expects the inflated root to hold the icon ImageView as child 0 and the title TextView as
     * child 1.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        ImageView icon;
        TextView title;
        public MenuViewHolder(LinearLayout view) {
            super(view);
            container = view;
            icon = (ImageView) view.getChildAt(0);
            title = (TextView) view.getChildAt(1);
        }
    }
}

/*
 * Robolectric tests of the member's "my" tab and the screens it opens: entry navigation, changing
 * the avatar through the GalleryFinal picker, listing, adding, editing, deleting and picking
 * addresses, and coupon tabs and coupon picking. Each test either launches a Host as MEMBER, or
 * builds a stored session, seeds the server state and then opens it, and drives the app by
 * clicking views. After each click the host idles so that activity starts, dialogs and server
 * answers settle before assertions run. Assertions compare screen text with rows in the host's
 * server state, so every change made through the UI is checked on the server as well as on screen.
 */
package com.renviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_MyAddressActivity;
import com.renviro.activity.Zgw_MyCollectionActivity;
import com.renviro.activity.Zgw_MyCouponActivity;
import com.renviro.activity.Zgw_MyOrdersActivity;
import com.renviro.activity.Zgw_MyReleaseActivity;
import com.renviro.activity.Zgw_MySurplusActivity;
import com.renviro.activity.Zgw_ServiceCenterActivity;
import com.renviro.activity.Zgw_SystemMessageActivity;
import com.renviro.activity.set.Zgw_SetActivity;
import com.renviro.activity.wallet.Zgw_MyWalletActivity;
import com.renviro.bean.AddressBean;
import com.renviro.bean.CouponBean;
import com.renviro.session.UserSession;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.cascade.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoPickActivity;
import shopserver.ShopState;
import shopserver.ShopState.Row;
import standin.host.Host;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Phone of the seeded member: the key for its user row and the source of the masked
     * 138****0001 on the my page.
     */
    private static final String MEMBER = "13800000001";
    private Host host;

    /**
     * Runs before each test: with external storage marked mounted, the public Pictures folder the
     * gallery tests write into and the picker reads is available.
     */
    @Before
    public void device() {
        // as on a device, the shared storage (Pictures, DCIM, the app's image folder) is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        // host stays null when a test fails before launching, so the shutdown is guarded.
        if (host != null) host.stop();
    }

    private void click(View v) {
        // performClick returns false when the view has no click listener, so a tap that does
        // nothing fails here instead of silently; idling afterwards lets the started activity or
        // dialog settle.
        assertTrue(v.performClick());
        host.idle();
    }

    /**
     * Launches a fresh host as the member and switches MainActivity to tab 5; a test may call it,
     * or open(), only once, since each call launches again.
     */
    private MainActivity myPage() throws Exception {
        host = Host.launchAs(MEMBER);
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.zgw_v2_nav_tab_5_layout));
        return main;
    }

    private <T extends Activity> T open(int entry, Class<T> screen) throws Exception {
        // Goes through myPage(), so it too launches the host; it cannot be used after a test has
        // already launched one.
        click(myPage().findViewById(entry));
        return host.top(screen);
    }

    private View row(RecyclerView list, int position) {
        // Rows bind asynchronously, so the method waits up to 3000 ms for the holder at that
        // adapter position before returning its item view.
        host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<Row> addresses() {
        // The member's addresses in server order, matched by userid against the member's id; index
        // 0 is the seeded address.
        String me = host.server.state.user(MEMBER).s("id");
        return host.server.state.addresses.where(a -> a.s("userid").equals(me));
    }

    // ---------------------------------------------------------------- my page

    @Test
    public void myPageShowsTheUserAndEveryEntryOpensItsScreen() throws Exception {
        // The header shows the phone with its middle four digits masked, and the member grade.
        MainActivity main = myPage();
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("138****0001", "普通会员")));
        // Parallel arrays: entry i must open screens[i]. Both order entries open the same orders
        // screen, and an entry added to one array needs its screen added to the other.
        int[] entries = {R.id.order_pending, R.id.order_paid, R.id.surplus, R.id.release, R.id.wallet, R.id.collection,
                R.id.coupon, R.id.address, R.id.service_center, R.id.system_message, R.id.settings};
        Class<?>[] screens = {Zgw_MyOrdersActivity.class, Zgw_MyOrdersActivity.class, Zgw_MySurplusActivity.class,
                Zgw_MyReleaseActivity.class, Zgw_MyWalletActivity.class, Zgw_MyCollectionActivity.class,
                Zgw_MyCouponActivity.class, Zgw_MyAddressActivity.class, Zgw_ServiceCenterActivity.class,
                Zgw_SystemMessageActivity.class, Zgw_SetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            // asSubclass lets the Class<?> be passed to host.top. The exact-class check rejects
            // subclasses, and finishing each screen must bring back the same MainActivity, so
            // every entry is tapped from the my page.
            Activity screen = host.top(screens[i].asSubclass(Activity.class));
            assertEquals(screens[i], screen.getClass());
            screen.finish();
            host.idle();
            assertSame(main, host.top());
        }
    }

    /**
     * Native graphics mode makes Bitmap compression and decoding produce real pixels; the test
     * writes a 400x300 blue PNG into Pictures for the picker to list.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeTheAvatarWithAPictureFromTheGallery() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = myPage();
        click(main.findViewById(R.id.iv_head_image));
        // The avatar tap shows a sheet with camera and album items; the album item is row 1, and
        // performItemClick on it opens the GalleryFinal picker.
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("拍照", "相册")));
        ((ListView) main.findViewById(R.id.alertButtonListView)).performItemClick(null, 1, 1);
        host.idle();
        PhotoPickActivity picker = host.top(PhotoPickActivity.class);
        assertTrue(host.visibleTexts().contains("me.png"));
        // Taps the picked image by its position in the picker's view tree under the content root,
        // so a change to the picker's layout breaks this path.
        View list = ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) ((android.view.ViewGroup) list).getChildAt(0)).getChildAt(1).performClick();
        Row me = host.server.state.user(MEMBER);
        // The crop and upload finish off the main thread; waits up to 10 s for the member's
        // headurl to switch to an upload/ path.
        assertTrue(host.waitFor(() -> me.s("headurl").startsWith("upload/"), 10000));
        host.idle();

        // the server keeps the square crop; the session and the avatar on screen are the new one
        byte[] stored = host.server.state.files.get(me.s("headurl"));
        // The 400x300 source must come back with equal width and height, so the server received
        // the square crop.
        java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(stored));
        assertEquals(image.getWidth(), image.getHeight());
        assertEquals(me.s("headurl"), UserSession.getUser().getHeadurl());
        // The session token is untouched by the avatar update.
        assertEquals("token-" + MEMBER, UserSession.getToken2());
        ImageView avatar = main.findViewById(R.id.iv_head_image);
        // Picasso loads the avatar asynchronously. Once its drawable is in place, the bitmap width
        // must equal the stored image's width, which shows that the new file is on screen.
        assertTrue(host.waitFor(() -> avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"), 10000));
        assertEquals(image.getWidth(), ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    // ---------------------------------------------------------------- addresses

    @Test
    public void addAnAddressWithTheRegionPicker() throws Exception {
        // The seeded member has one address, shown first with its phone masked.
        Zgw_MyAddressActivity screen = open(R.id.address, Zgw_MyAddressActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TextView firstName = row(list, 0).findViewById(R.id.linkName);
        assertEquals("张三", firstName.getText().toString());
        assertTrue(host.visibleTexts().contains("138****0001"));

        // Tapping add turns the same screen into an empty address form.
        click(screen.findViewById(R.id.tv_add));
        ((EditText) screen.findViewById(R.id.et_name)).setText("李四");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) screen.findViewById(R.id.et_detail)).setText("解放路8号");
        ((EditText) screen.findViewById(R.id.et_code)).setText("310000");
        click(screen.findViewById(R.id.et_province_city));
        // The region picker is a view added to the window manager, not a dialog, so it is the last
        // view in ShadowWindowManagerImpl's list.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        View picker = windows.get(windows.size() - 1);
        WheelView provinces = picker.findViewById(R.id.wheelView_province);
        WheelView cities = picker.findViewById(R.id.wheelView_city);
        ShopState st = host.server.state;
        // Provinces load from the server. The wait ends once the wheel holds every province row
        // and the city wheel has at least one item.
        assertTrue(host.waitFor(() -> provinces.getViewAdapter().getItemsCount() == st.provinces.size()
                && cities.getViewAdapter().getItemsCount() > 0, 5000));
        // Turning to the second province reloads the cities. The wait ends when the first city
        // belongs to that province, whose server row is then found by city_id.
        provinces.setCurrentItem(1);
        Row province = st.provinces.get(1);
        assertTrue(host.waitFor(() -> cities.getViewAdapter().getItem(0).getProvince_id().equals(province.s("province_id")), 5000));
        Row city = st.cities.first(c -> c.s("city_id").equals(cities.getViewAdapter().getItem(0).getCity_id()));
        click(picker.findViewById(R.id.btn_confirm));
        click(screen.findViewById(R.id.tv_save));

        // The new row is the member's second. Its region ids come from the wheels, and its
        // defaulted flag is 1.
        assertEquals("收货地址添加成功", ShadowToast.getTextOfLatestToast());
        Row added = addresses().get(1);
        assertEquals("李四", added.s("vname"));
        assertEquals(province.s("province_id"), added.s("provinceid"));
        assertEquals(city.s("city_id"), added.s("cityid"));
        assertEquals("1", added.s("defaulted"));
        TextView second = row(list, 1).findViewById(R.id.address);
        // The list row joins province name, city name and detail with no separator.
        assertEquals(province.s("province_name") + city.s("city_name") + "解放路8号", second.getText().toString());
    }

    @Test
    public void editAnAddress() throws Exception {
        Zgw_MyAddressActivity screen = open(R.id.address, Zgw_MyAddressActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Edit fills the form from the first row, whose detail is 人民路1号.
        click(row(list, 0).findViewById(R.id.edit));
        EditText detail = screen.findViewById(R.id.et_detail);
        assertEquals("人民路1号", detail.getText().toString());
        detail.setText("人民路2号");
        Row before = addresses().get(0);
        String province = before.s("provinceid");
        // the form looks up the region ids of the row's city in the background, as the user reads it
        assertTrue(host.waitFor(() -> province.equals(field(screen, "provinceId")), 5000));
        click(screen.findViewById(R.id.tv_save));

        // Still one address: the edit updated the row rather than adding one, and it kept the
        // province.
        assertEquals(1, addresses().size());
        assertEquals("人民路2号", addresses().get(0).s("address"));
        assertEquals(province, addresses().get(0).s("provinceid"));
        assertTrue(((TextView) row(list, 0).findViewById(R.id.address)).getText().toString().endsWith("人民路2号"));
    }

    @Test
    public void theAddressFormRefusesAMissingName() throws Exception {
        Zgw_MyAddressActivity screen = open(R.id.address, Zgw_MyAddressActivity.class);
        click(screen.findViewById(R.id.tv_add));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000009");
        click(screen.findViewById(R.id.tv_save));
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses().size());
    }

    @Test
    public void deleteAnAddressAfterTheConfirmDialog() throws Exception {
        // The delete confirmation names the contact. Cancel keeps the row; submit removes it on
        // the server, and the wait ends when list position 0 reports view type 0.
        Zgw_MyAddressActivity screen = open(R.id.address, Zgw_MyAddressActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        click(row(list, 0).findViewById(R.id.delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除张三吗?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.cancel));
        assertEquals(1, addresses().size());

        click(row(list, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals("收货地址删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses().isEmpty());
        assertTrue(host.waitFor(() -> list.getAdapter().getItemViewType(0) == 0, 3000));
    }

    @Test
    public void aLongAddressListScrolledToItsEndShowsEachAddressOnce() throws Exception {
        // storedSession prepares the member's login without opening the app, so rows can be seeded
        // before the first load.
        host = Host.storedSession(MEMBER);
        Row first = addresses().get(0);
        // Adds 11 addresses (i from 2 to 12) to the seeded one, 12 in all; the list loads them in
        // more than one request as it scrolls.
        for (int i = 2; i <= 12; i++) {
            host.server.state.addresses.insert("userid", first.s("userid"), "vname", "王二", "tel", "13900000008",
                    "provinceid", first.s("provinceid"), "cityid", first.s("cityid"), "address", "东街" + i + "号",
                    "zipcode", "100001", "defaulted", "1");
        }
        host.open();
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.zgw_v2_nav_tab_5_layout));
        click(main.findViewById(R.id.address));
        RecyclerView list = host.top(Zgw_MyAddressActivity.class).findViewById(R.id.recyclerView);
        // Scrolling to the last position must page in every row without repeats, ending with
        // exactly 12 items and the no-more footer.
        list.smoothScrollToPosition(12);
        host.waitFor(() -> host.visibleTexts().contains("没有更多了"), 5000);
        assertEquals(12, ((LoadMoreAdapter<?>) list.getAdapter()).data.size());
        assertTrue(host.visibleTexts().contains("没有更多了"));
    }

    @Test
    public void setTheDefaultAddress() throws Exception {
        host = Host.storedSession(MEMBER);
        Row first = addresses().get(0);
        // The inserted row also starts with defaulted 1, so before the tap neither row is marked
        // as the default.
        Row other = host.server.state.addresses.insert("userid", first.s("userid"), "vname", "王二", "tel", "13900000008",
                "provinceid", first.s("provinceid"), "cityid", first.s("cityid"), "address", "东街3号", "zipcode", "100001",
                "defaulted", "1");
        host.open();
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.zgw_v2_nav_tab_5_layout));
        click(main.findViewById(R.id.address));
        RecyclerView list = host.top(Zgw_MyAddressActivity.class).findViewById(R.id.recyclerView);
        click(row(list, 1).findViewById(R.id.defaultIv));

        // The tap sets the tapped row's flag to 2 and leaves the first at 1, so 2 marks the
        // default here. The selected marker and the colorPrimary label follow it.
        assertEquals("2", other.s("defaulted"));
        assertEquals("1", first.s("defaulted"));
        View newDefault = row(list, 1), oldDefault = row(list, 0);
        assertTrue(newDefault.findViewById(R.id.defaultIv).isSelected());
        assertFalse(oldDefault.findViewById(R.id.defaultIv).isSelected());
        int marked = main.getResources().getColor(R.color.colorPrimary);
        assertEquals(marked, ((TextView) newDefault.findViewById(R.id.defaultTV)).getCurrentTextColor());
        assertNotEquals(marked, ((TextView) oldDefault.findViewById(R.id.defaultTV)).getCurrentTextColor());
    }

    @Test
    public void pickAnAddressForAnOrder() throws Exception {
        host = Host.launchAs(MEMBER);
        Activity opener = host.top(MainActivity.class);
        // as the order form opens it
        opener.startActivityForResult(new Intent(opener, Zgw_MyAddressActivity.class).putExtra("isSelectAddress", true), 5377);
        host.idle();
        Zgw_MyAddressActivity screen = host.top(Zgw_MyAddressActivity.class);
        assertTrue(host.visibleTexts().contains("选择收货地址"));
        click(row(screen.findViewById(R.id.recyclerView), 0));

        // Tapping a row finishes the screen with RESULT_OK and an AddressBean under "address" that
        // carries the first row's id and city.
        assertSame(opener, host.top());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressBean picked = shadowOf(screen).getResultIntent().getParcelableExtra("address");
        assertEquals(addresses().get(0).s("id"), picked.getId());
        assertEquals(addresses().get(0).s("cityid"), picked.getCityid());
    }

    // ---------------------------------------------------------------- coupons

    @Test
    public void couponsByTab() throws Exception {
        // The first tab lists the usable coupons: one, priced 10 with a 50-yuan threshold, and no
        // state stamp.
        Zgw_MyCouponActivity screen = open(R.id.coupon, Zgw_MyCouponActivity.class);
        RecyclerView list = screen.findViewById(R.id.coupon_recycler_view);
        assertEquals("10", text(row(list, 0), R.id.tv_coupon_price));
        assertEquals("满50元可用", text(row(list, 0), R.id.tv_condition));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_coupon_state).getVisibility());
        assertEquals(1, ((com.renviro.adapter.CouponAdapter) list.getAdapter()).data.size());

        // used, or not started yet
        click(screen.findViewById(R.id.tv_not_can_used));
        assertTrue(host.waitFor(() -> ((com.renviro.adapter.CouponAdapter) list.getAdapter()).data.size() == 2, 3000));
        assertEquals("15", text(row(list, 0), R.id.tv_coupon_price));
        assertEquals("20", text(row(list, 1), R.id.tv_coupon_price));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_coupon_state).getVisibility());

        click(screen.findViewById(R.id.tv_out_peroid));
        assertTrue(host.waitFor(() -> ((com.renviro.adapter.CouponAdapter) list.getAdapter()).data.size() == 1, 3000));
        assertEquals("5", text(row(list, 0), R.id.tv_coupon_price));
    }

    @Test
    public void pickACouponForAnOrder() throws Exception {
        host = Host.launchAs(MEMBER);
        Activity opener = host.top(MainActivity.class);
        // Coupon selection mode, as an order form would open it.
        opener.startActivityForResult(new Intent(opener, Zgw_MyCouponActivity.class).putExtra("isSelectCoupon", true), 5378);
        host.idle();
        Zgw_MyCouponActivity screen = host.top(Zgw_MyCouponActivity.class);
        // Committing with nothing selected shows a prompt and keeps the screen open.
        click(screen.findViewById(R.id.tv_commit));
        assertEquals("请选择优惠券", ShadowToast.getTextOfLatestToast());
        assertSame(screen, host.top());

        // Selecting the usable row shows its check mark; commit then returns the CouponBean of the
        // unused coupon priced 10.
        View usable = row(screen.findViewById(R.id.coupon_recycler_view), 0);
        click(usable);
        assertEquals(View.VISIBLE, usable.findViewById(R.id.iv_selected).getVisibility());
        click(screen.findViewById(R.id.tv_commit));
        assertSame(opener, host.top());
        CouponBean picked = shadowOf(screen).getResultIntent().getParcelableExtra("coupon");
        Row coupon = host.server.state.coupons.first(c -> c.s("couponprice").equals("10") && c.s("used").equals("0"));
        assertEquals(coupon.s("id"), picked.getId());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field declared on the object's own class (inherited fields are not found) by
     * reflection. Failures become IllegalStateException, so lambdas passed to waitFor need no
     * checked exceptions.
     */
    private static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

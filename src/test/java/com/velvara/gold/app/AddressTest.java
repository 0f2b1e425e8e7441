/*
 * Robolectric tests of the address book: the list screen, the edit screen with its province, city
 * and district picker, default switching, deletion, and the choice screen that returns an address
 * as its result. Child screens are run by hand: the test peeks the started intent, follows and
 * drives the child until it finishes, then hands its result back with receiveResult. The second
 * test uses the stub's failNext and delayNext to force a failure toast and a slow load.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.gold.app.bean.AddressBean;
import com.velvara.gold.app.bean.AreaBean;
import com.velvara.gold.app.ui.address.AddressActivity;
import com.velvara.gold.app.ui.address.AddressChoiceActivity;
import com.velvara.gold.app.ui.address.AreaActivity;
import com.velvara.gold.app.ui.address.EditAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses: add and edit with the 3-level area picker, set default, delete; AddressChoiceActivity returns the pick. */
public class AddressTest extends AccountTestBase {

    /**
     * Null when the row at pos has no bound view holder, e.g. when it isn't laid out.
     */
    private static View cell(Activity a, int pos, int id) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView.findViewById(id);
    }

    private static String cellText(Activity a, int pos, int id) {
        View v = cell(a, pos, id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static int icon(Activity a, int pos) {
        // Reads the drawable resource the select icon was made from, to tell checked from
        // unchecked.
        return shadowOf(((ImageView) cell(a, pos, R.id.iv_select)).getDrawable()).getCreatedFromResId();
    }

    private static void pick(AreaActivity area, String name) {
        ListView lv = area.findViewById(R.id.mlist);
        // A one-element array lets the lambda store the index it finds.
        int[] at = {-1};
        waitFor(name, () -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++)
                if (name.equals(((AreaBean) lv.getAdapter().getItem(i)).name)) at[0] = i;
            return at[0] >= 0;
        });
        shadowOf(lv).performItemClick(at[0]);
        // After a click the list is emptied for the next level, or the picker finishes after the
        // last level.
        assertTrue("the list empties while the next level loads", area.isFinishing() || lv.getCount() == 0);
        idle();
    }

    /** Runs the started EditAddressActivity for result: fields typed, optionally the area picked, saved. */
    private void edit(Activity from, String contact, String street, boolean pickArea) {
        // Peeks the request before following it, since receiveResult needs the same intent later.
        Intent req = shadowOf(from).peekNextStartedActivity();
        EditAddressActivity edit = follow(from, EditAddressActivity.class);
        type(edit, R.id.et_contact, contact);
        type(edit, R.id.et_phone, "13800001111");
        type(edit, R.id.et_address, street);
        type(edit, R.id.et_postcode, "518000");
        if (pickArea) {
            // The area row is clicked through the parent of its label.
            click((View) view(edit, "所在地区").getParent());
            Intent areaReq = shadowOf(edit).peekNextStartedActivity();
            AreaActivity area = follow(edit, AreaActivity.class);
            pick(area, "广东省");
            pick(area, "深圳市");
            pick(area, "南山区");
            assertTrue(area.isFinishing());
            // Delivers the picker's result to the edit screen.
            shadowOf(edit).receiveResult(areaReq, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        }
        // Holds either way: the area was just picked, or it was loaded with the existing address
        // when editing.
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_area));
        click(edit, R.id.btn_save);
        waitFor("saved", edit::isFinishing);
        assertEquals("保存地址成功", lastToast());
        // Passes only the result code back to the list; the wait then expects the new street to
        // show.
        shadowOf(from).receiveResult(req, shadowOf(edit).getResultCode(), null);
        waitFor(contact, () -> view(from, street) != null);
    }

    @Test
    public void addEditSetDefaultDeleteAndChoose() {
        loginNewUser();
        AddressActivity list = launch(AddressActivity.class);
        waitFor("empty list", () -> view(list, "暂无数据") != null);
        click(view(list, "新增地址"));
        edit(list, "张三", "科技园1号", true);
        click(view(list, "新增地址"));
        edit(list, "李四", "科技园2号", true);
        // The second address sits at position 1 with the checked icon, while the first is
        // unchecked.
        assertEquals("李四", cellText(list, 1, R.id.tv_contact));
        assertEquals(R.drawable.icon_check_off, icon(list, 0));
        assertEquals(R.drawable.icon_check_on, icon(list, 1));

        click(cell(list, 0, R.id.btn_edit));
        // The edit keeps its area, so the picker isn't opened.
        edit(list, "张三", "科技园9号", false);
        assertEquals("科技园9号", cellText(list, 0, R.id.tv_address));

        // Making the first address default unchecks the other.
        click(cell(list, 0, R.id.ll_set_default));
        waitFor("default", () -> icon(list, 0) == R.drawable.icon_check_on);
        assertEquals(R.drawable.icon_check_off, icon(list, 1));

        click(cell(list, 1, R.id.btn_delete));
        assertEquals("确定删除该地址吗?", dialogMessage());
        confirmDialog();
        waitFor("deleted", () -> "删除成功".equals(lastToast()));
        // One row is left after the delete.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // Launched with an empty bundle extra.
        AddressChoiceActivity choice = launch(AddressChoiceActivity.class, new Bundle());
        waitFor("choices", () -> "张三".equals(cellText(choice, 0, R.id.tv_name)));
        assertEquals(R.drawable.icon_check_on, icon(choice, 0));
        click(cell(choice, 0, R.id.ll_item));
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(choice).getResultIntent().getSerializableExtra("bean");
        assertNotNull(picked);
        assertEquals("科技园9号", picked.address);
        // The returned bean is the edited address, now the default.
        assertEquals(1, picked.isDefault);
    }

    @Test
    public void choiceShowsALoadFailureAndLeavingClosesTheLoadingDialog() {
        loginNewUser();
        // The next address-list query fails, so the screen shows the error toast and no
        // empty-state text.
        stub.failNext("queryMyAddressList");
        AddressChoiceActivity failed = launch(AddressChoiceActivity.class, new Bundle());
        waitFor("failure shown", () -> "系统繁忙".equals(lastToast()));
        assertNull(view(failed, "暂无数据"));

        // Delays the next query by 500 ms so the loading dialog is still up when the screen is
        // left.
        stub.delayNext("queryMyAddressList", 500);
        ActivityController<AddressChoiceActivity> leaving = Robolectric.buildActivity(AddressChoiceActivity.class,
                new Intent(failed, AddressChoiceActivity.class).putExtra("bundle", new Bundle())).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        leaving.get().onBackPressed();
        leaving.pause().stop().destroy();
        assertFalse("the loading dialog goes with its screen", loading.isShowing());
    }
}

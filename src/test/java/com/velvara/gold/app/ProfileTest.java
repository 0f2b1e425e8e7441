/*
 * Drives the profile and identity screens under Robolectric against the backend held in stub,
 * checking each change both on screen and in the stored user record. Every test logs in a fresh
 * user first, so no state carries over between tests. Rows are opened by their visible label, and
 * a child screen's result is handed back to its parent by hand.
 */
package com.velvara.gold.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.ui.mine.ModifyNickNameActivity;
import com.velvara.gold.app.ui.mine.PersonInfoActivity;
import com.velvara.gold.app.ui.mine.RealNameActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile (gender, nickname, avatar after identity) and identity. */
public class ProfileTest extends AccountTestBase {

    /**
     * The click goes to the label's parent view, the row that contains the label, not to the label
     * itself.
     */
    private static void row(Activity a, String label) {
        click((View) view(a, label).getParent());
    }

    @Test
    public void profileUpdatesGenderNicknameAndAvatar() throws Exception {
        String phone = loginNewUser();
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        assertEquals(phone, text(info, R.id.tv_phone));
        // The default nickname is 用户 plus the phone from index 7; for an eleven-digit number such
        // as 13800001234 that is 用户1234.
        assertEquals("用户" + phone.substring(7), text(info, R.id.tv_name));
        assertEquals("男", text(info, R.id.tv_gender));
        assertEquals("身份未认证", text(info, R.id.tv_real_name));

        row(info, "性别");
        // The gender row opens a dialog, so the latest dialog is that sheet; its male button
        // starts selected to match the 男 shown above.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.btn_male).isSelected());
        click(sheet.findViewById(R.id.btn_female));
        waitFor("gender", () -> "女".equals(text(info, R.id.tv_gender)));
        // Female is stored on the backend as gender 1.
        assertEquals(1, stub.user(phone).getIntValue("gender"));

        row(info, "昵称");
        // The nickname row starts its editor for a result with request code 900; the intent is
        // kept so the result can be matched back to that request.
        Intent req = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(900, shadowOf(info).peekNextStartedActivityForResult().requestCode);
        ModifyNickNameActivity nick = follow(info, ModifyNickNameActivity.class);
        assertEquals(text(info, R.id.tv_name), text(nick, R.id.et_text));
        type(nick, R.id.et_text, "金先生");
        click(view(nick, "保存"));
        assertTrue(nick.isFinishing());
        // Robolectric does not pass an activity result back to the caller on its own, so the
        // editor's result code and intent are handed to the info screen here.
        shadowOf(info).receiveResult(req, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        waitFor("nickname", () -> "金先生".equals(text(info, R.id.tv_name)));
        assertEquals("金先生", stub.user(phone).getString("name"));

        row(info, "头像");
        // Before identity is done, the avatar row leads to the identity form instead; identify
        // completes that form.
        identify(follow(info, AddRealNameActivity.class), "王小明");
        // A fresh info screen is launched so it reads the verified state.
        PersonInfoActivity verified = launch(PersonInfoActivity.class);
        assertEquals("已身份认证", text(verified, R.id.tv_tip));
        // The media permission is granted first, so the next avatar tap is expected to open the
        // picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        row(verified, "头像");
        Intent pick = shadowOf(verified).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(verified.getCacheDir(), "face.png");
        // A real 40 by 30 PNG is written so the file URI returned below points at an image that
        // can be decoded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(verified).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor("avatar", () -> !App.userBean.avatar.isEmpty());
        // The uploaded avatar URL must lie under the backend's /files/ path and match what the
        // backend stored.
        assertTrue(App.userBean.avatar.startsWith(stub.domain() + "/files/"));
        assertEquals(App.userBean.avatar, stub.user(phone).getString("avatar"));
    }

    @Test
    public void identityAddedShowsOnRealNamePage() {
        String phone = loginNewUser();
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        row(info, "实名认证");
        // After submitting, the identity form must close and the real-name page must show the name
        // and ID_NUMBER, which the backend also stores.
        AddRealNameActivity add = follow(info, AddRealNameActivity.class);
        RealNameActivity real = identify(add, "王小明");
        assertTrue(add.isFinishing());
        assertEquals("王小明", text(real, R.id.tv_real_name));
        assertEquals(ID_NUMBER, text(real, R.id.tv_credentialNumber));
        assertEquals(ID_NUMBER, stub.user(phone).getString("credentialNumber"));
    }

    @Test
    public void identityRejectsMissingNameAndInvalidNumbers() {
        String phone = loginNewUser();
        AddRealNameActivity add = launch(AddRealNameActivity.class);
        View commit = view(add, "提交认证");
        type(add, R.id.et_credentialNumber, ID_NUMBER);
        click(commit);
        // A number is typed but the name is empty, so the name toast comes first.
        assertEquals("请输入真实姓名", lastToast());
        type(add, R.id.et_realName, "王小明");
        // wrong check digit, 17 digits, 30 Feb, a birth date in the future
        for (String bad : new String[]{"110105199003071238", "11010519900307123", "110105199002301231", "110105209901011234"}) {
            type(add, R.id.et_credentialNumber, bad);
            click(commit);
            // The bad number is the assertion message, so a failure names the number that got
            // through.
            assertEquals(bad, "请输入合法的身份证号", lastToast());
        }
        // None of the refused submits started a screen or marked the user as identified.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(0, stub.user(phone).getIntValue("isIdentityYN"));
        // A lowercase x check digit is accepted and stored unchanged.
        type(add, R.id.et_credentialNumber, "11010519491231002x");
        click(commit);
        waitStarted(add);
        assertEquals("11010519491231002x", stub.user(phone).getString("credentialNumber"));
    }
}

package cn.k3.gamesdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.k3.gamesdk.push.impl.PushManager2;

import org.junit.Test;

/** J36: privacy agreement, channel name and token getters, the config provider. */
public class PushPrivacyTest extends PushTestBase {

    @Test public void privacyGettersAndConfigProvider() throws Exception {
        sdk.setPrivacyAgree();                          // before initApplication: refused
        assertTrue(logged("KKKGamePush", "setPrivacyAgree调用失败"));
        assertNull(sdk.getPushChannel());
        sdk.initApplication(app);
        assertFalse(PushManager2.getInstance().isPrivacyAgreed());
        sdk.setPrivacyAgree();
        assertTrue(PushManager2.getInstance().isPrivacyAgreed());
        assertEquals("getui", sdk.getPushChannel());
        PushManager2.getInstance().saveChannelDeviceId(app, "cid_9");
        reset(PushManager2.class, "instance");          // a new process reads the cache file
        assertEquals("cid_9", sdk.getPushChannelToken(app));

        Uri uri = Uri.parse("content://org.cocos2dx.lua.kkkpush.provider/config");
        ContentValues values = new ContentValues();
        values.put("name", "push_switch");
        values.put("value", "on");
        assertEquals("1", app.getContentResolver().insert(uri, values).getLastPathSegment());
        Cursor cursor = app.getContentResolver().query(uri, new String[] {"value"}, "name=?", new String[] {"push_switch"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("on", cursor.getString(0));
        cursor.close();
    }
}

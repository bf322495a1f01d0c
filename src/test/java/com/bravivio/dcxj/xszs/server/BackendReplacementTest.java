package com.bravivio.dcxj.xszs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** OKHttpUtils and ServerUrl's endpoint addresses against the backend replacement (stubs/server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendReplacementTest {
    static {
        // the build names the server's address in xszs.server; start() listens there (or sets it)
        BackendServer.start();
    }

    /** One reply as onCallBack and onCallBackEntity got it. */
    static class Reply<T> extends SimpleHttpCallBack<T> {
        boolean done, success;
        String message;
        Object data;
        T entity;

        @Override
        public void onCallBack(boolean success, String message, Object data) {
            this.success = success;
            this.message = message;
            this.data = data;
        }

        @Override
        public void onCallBackEntity(boolean success, String message, T entity) {
            this.entity = entity;
            done = true;
        }
    }

    /** Posts and idles the main looper until the reply has been delivered. */
    static <T> Reply<T> post(String url, Reply<T> reply, Object... keysAndValues) throws InterruptedException {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        OKHttpUtils.getInstance().post(url, map, reply);
        for (long end = System.currentTimeMillis() + 10000; !reply.done && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply from " + url, reply.done);
        return reply;
    }

    static Reply<Object> post(String url, Object... keysAndValues) throws InterruptedException {
        return post(url, new Reply<>(), keysAndValues);
    }

    /** Registers a new member with the code the server sends, logs in and returns the member. */
    static UserEntity registerAndLogin(String phone) throws InterruptedException {
        Matcher code = Pattern.compile("\\d{6}").matcher(post(ServerUrl.sendCode, "phone", phone, "type", 0).message);
        assertTrue(code.find());
        Reply<Object> registered = post(ServerUrl.memberRegister, "memberLoginName", "测试" + phone.substring(7), "memberPwd", "abc123",
                "memberPhone", phone, "code", code.group(), "userName", "", "userIDCard", "", "memberInvitePhone", "");
        assertTrue(registered.message, registered.success);
        Reply<UserEntity> login = post(ServerUrl.memberLogin, new Reply<UserEntity>() {
        }, "nameOrPhone", phone, "memberPwd", "abc123");
        assertTrue(login.message, login.success);
        OKHttpUtils.addFinalParams("memberId", login.entity.getMemberId());
        return login.entity;
    }

    @After
    public void clearFinalParams() {
        OKHttpUtils.removeFinalParams("memberId");
        OKHttpUtils.removeFinalParams("city");
    }

    @Test
    public void registerLoginModifyRoundTrip() throws InterruptedException {
        UserEntity user = registerAndLogin("13700000001");
        assertEquals("13700000001", user.getMemberPhone());

        Reply<UserEntity> modified = post(ServerUrl.modifyMemberInfo, new Reply<UserEntity>() {
        }, "memberPwd", "newpass", "userSex", 1);
        assertTrue(modified.message, modified.success);
        assertEquals(user.getMemberId(), modified.entity.getMemberId());
        assertFalse(post(ServerUrl.memberLogin, "nameOrPhone", "13700000001", "memberPwd", "abc123").success);
        assertTrue(post(ServerUrl.memberLogin, "nameOrPhone", "13700000001", "memberPwd", "newpass").success);
    }

    @Test
    public void failureReachesOnCallBackWithServerMessage() throws InterruptedException {
        Reply<Object> reset = post(ServerUrl.findCode, "phone", "13700000009");
        assertFalse(reset.success);
        assertEquals("您还没有注册请先注册", reset.message);
        Reply<Object> login = post(ServerUrl.memberLogin, "nameOrPhone", "13700000009", "memberPwd", "whatever");
        assertFalse(login.success);
        assertEquals("账号或密码错误", login.message);
    }

    @Test
    public void finalParamsReachServer() throws InterruptedException {
        OKHttpUtils.addFinalParams("city", "合肥市");
        assertEquals(2, ((JSONArray) post(ServerUrl.showCitySubway).data).size());
        OKHttpUtils.addFinalParams("city", "乌鲁木齐市");
        assertEquals(1, ((JSONArray) post(ServerUrl.showCitySubway).data).size());

        // the caller's identity is the memberId final param; the request's own "type" wins over the final one
        registerAndLogin("13700000002");
        OKHttpUtils.addFinalParams("type", 0);
        assertEquals("收藏成功", post(ServerUrl.addMemberCollect, "targetType", 2, "targetId", 3).message);
        JSONArray collected = (JSONArray) post(ServerUrl.showUserCollect, "page", 1, "type", 2).data;
        OKHttpUtils.removeFinalParams("type");
        assertEquals(1, collected.size());
        assertEquals(3, collected.getJSONObject(0).getIntValue("premisesId"));
    }

    @Test
    public void pagedList() throws InterruptedException {
        UserEntity user = registerAndLogin("13700000003");
        for (int i = 1; i <= 11; i++) {
            assertTrue(post(ServerUrl.publishGratitude, "title", "感谢" + i, "description", "好人好事", "toUser", "邻居", "userId", user.getMemberId()).success);
        }
        assertEquals(10, ((JSONArray) post(ServerUrl.gratitudeList, "page", 1, "userId", user.getMemberId()).data).size());
        JSONArray second = (JSONArray) post(ServerUrl.gratitudeList, "page", 2, "userId", user.getMemberId()).data;
        assertEquals(1, second.size());
        assertEquals("感谢1", second.getJSONObject(0).getString("title"));
        assertEquals(0, ((JSONArray) post(ServerUrl.gratitudeList, "page", 3, "userId", user.getMemberId()).data).size());
    }
}

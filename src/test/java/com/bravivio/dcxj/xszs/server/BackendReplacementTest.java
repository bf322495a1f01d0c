/*
 * Checks that parameters set through OKHttpUtils.addFinalParams go out with RequestServer's calls
 * to the test backend that TestSupport.server() starts. Every request goes through call(), which
 * passes a Reply to a RequestServer method as its callback and idles until that reply has arrived.
 * The city final param is switched between two values to show that the subway list follows it.
 * After each test, clearFinalParams drops the city param and the logged-in user so later tests
 * start clean.
 */
package com.bravivio.dcxj.xszs.server;

import static org.junit.Assert.assertEquals;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SubwayEntity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

/** RequestServer's calls through OKHttpUtils against the backend replacement: final params. */
@RunWith(RobolectricTestRunner.class)
public class BackendReplacementTest {

    /** One reply as onCallBackEntity got it. */
    static class Reply<T> extends SimpleHttpCallBack<T> {
        boolean done;
        String message;
        T entity;

        /**
         * The success flag is not kept, so the tests check the message or the entity instead.
         */
        @Override
        public void onCallBackEntity(boolean success, String message, T entity) {
            this.message = message;
            this.entity = entity;
            // done is set last, so by the time the wait in call() sees it, message and entity are
            // already stored.
            done = true;
        }
    }

    /** Makes the call and waits for its reply. */
    static <T> Reply<T> call(Reply<T> reply, Consumer<Reply<T>> request) {
        // The reply is returned only after onCallBackEntity has set done, so its fields are final
        // when the caller reads them.
        request.accept(reply);
        TestSupport.idleUntil(() -> reply.done);
        return reply;
    }

    @After
    public void clearFinalParams() {
        // Undoes the login that register made, so its memberId final param does not reach other
        // tests.
        AppUtils.setUser(null);
        OKHttpUtils.removeFinalParams("city");
    }

    @Test
    public void finalParamsReachServer() {
        TestSupport.server();
        OKHttpUtils.addFinalParams("city", "合肥市");
        // The empty braces make an anonymous subclass, which keeps List<SubwayEntity> as a generic
        // superclass type at runtime; the Object reply below has none.
        assertEquals(2, call(new Reply<List<SubwayEntity>>() {
        }, RequestServer::showCitySubway).entity.size());
        // Adding "city" again replaces the earlier value, as the list size changing from 2 to 1
        // shows.
        OKHttpUtils.addFinalParams("city", "乌鲁木齐市");
        assertEquals(1, call(new Reply<List<SubwayEntity>>() {
        }, RequestServer::showCitySubway).entity.size());

        // the caller is the memberId final param; showUserCollect's own "type" wins over init()'s final "type" 0
        TestSupport.register("13700000002", "abc123");
        // The collect added here is the only row that showUserCollect returns below, with premises
        // id 3.
        assertEquals("收藏成功", call(new Reply<Object>(), r -> RequestServer.addMemberCollect(2, 3, r)).message);
        List<PremisesEntity> collected = call(new Reply<List<PremisesEntity>>() {
        }, r -> RequestServer.showUserCollect(1, 2, r)).entity;
        assertEquals(1, collected.size());
        assertEquals(3, collected.get(0).getPremisesId());
    }
}

// Member-side endpoints of the backend replacement: accounts and SMS codes, collects, points,
// messages, feedback, bank cards, customer reports, find-house demand, delegations, valuations.
package com.bravivio.dcxj.xszs.server.replacement;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Fail;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Handler;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Reply;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.bravivio.dcxj.xszs.server.replacement.Store.*;

final class AccountRoutes {
    /** The last code sent to each phone. */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void on(String path, Handler h) {
        BackendServer.ROUTES.put(path, h);
    }

    static String required(Req r, String key, String message) {
        String v = r.s(key);
        if (v == null) throw new Fail(message);
        return v;
    }

    static Reply sendCode(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(phone, code);
        return new Reply("验证码已发送：" + code, null);
    }

    /** Accepts the last code sent to the phone, or "-1" when the phone is the caller's own. */
    static void checkCode(Req r, String phone) {
        String code = r.s("code");
        JSONObject me = find("member", r.me());
        if ("-1".equals(code) && me != null && phone != null && phone.equals(me.getString("memberPhone"))) return;
        if (phone == null || code == null || !code.equals(CODES.get(phone))) throw new Fail("验证码错误");
        CODES.remove(phone);
    }

    /** Makes sure the record belongs to the caller. */
    static JSONObject own(JSONObject x, Req r) {
        if (!same(x.get(x.containsKey("userId") && !x.containsKey("memberId") ? "userId" : "memberId"), r.me()))
            throw new Fail("无权操作该信息");
        return x;
    }

    static void addScore(JSONObject m, int score, int scoreType, Req r) {
        insert("score", obj("memberId", m.get("memberId"), "score", score, "scoreType", scoreType, "toTargetId", r.i("toTargetId", 0),
                "toTargetType", r.i("toTargetType", 0), "shareType", r.i("shareType", 0), "shareTitle", r.s("shareTitle"), "scoreDateTime", now()));
        m.put("score", m.getIntValue("score") + score);
    }

    static void register() {
        on("mobile/common/sendCode", r -> sendCode(required(r, "phone", "请输入手机号")));
        on("mobile/common/findCode", r -> {
            String phone = required(r, "phone", "请输入手机号");
            if (find("member", "memberPhone", phone) == null) throw new Fail("您还没有注册请先注册");
            return sendCode(phone);
        });
        on("mobile/showsale/member/memberRegister", r -> {
            String phone = required(r, "memberPhone", "请输入手机号");
            required(r, "memberPwd", "请输入密码");
            if (find("member", "memberPhone", phone) != null) throw new Fail("该手机号已注册");
            checkCode(r, phone);
            JSONObject m = fill(obj("memberLoginName", phone, "userSex", 0), r);
            int id = id("member", insert("member", m.fluentPut("memberDateTime", now()).fluentPut("score", 0)));
            m.putAll(obj("EasemobUserId", "member" + id, "easemobUserId", "member" + id, "alias", "member" + id, "memberCode", "M" + id));
            JSONObject inviter = find("member", "memberPhone", r.s("memberInvitePhone"));
            if (inviter != null) {
                Req invite = new Req("");
                invite.add("toTargetId", String.valueOf(id));
                addScore(inviter, 10, 0, invite);
            }
            return new Reply("注册成功", null);
        });
        on("mobile/showsale/member/memberLogin", r -> {
            String who = required(r, "nameOrPhone", "请输入手机号");
            for (JSONObject m : all("member")) {
                if ((who.equals(m.getString("memberPhone")) || who.equals(m.getString("memberLoginName")))
                        && same(m.get("memberPwd"), r.s("memberPwd"))) return new Reply("登录成功", out(m));
            }
            throw new Fail("账号或密码错误");
        });
        on("mobile/showsale/member/forgetPwd", r -> {
            String phone = required(r, "nameOrPhone", "请输入手机号");
            JSONObject m = find("member", "memberPhone", phone);
            if (m == null) throw new Fail("您还没有注册请先注册");
            checkCode(r, phone);
            m.put("memberPwd", required(r, "memberPwd", "请输入新密码"));
            return new Reply("密码已重置，请重新登录", null);
        });
        on("mobile/showsale/member/modifyMemberInfo", r -> {
            JSONObject m = r.member();
            // ModifyPwdActivity sends the old password with the new one
            if (r.s("memberPwd") != null && !same(m.get("memberPwd"), r.params.remove("oldPwd"))) throw new Fail("旧密码错误");
            String phone = r.s("memberPhone");
            if (phone != null && !phone.equals(m.getString("memberPhone"))) {
                if (find("member", "memberPhone", phone) != null) throw new Fail("该手机号已被绑定");
                // BandPhoneActivity sends the code to the phone bound now
                checkCode(r, m.getString("memberPhone"));
            }
            fill(m, r);
            return new Reply("修改成功", out(m));
        });
        on("mobile/common/member/showMemberInfo", r -> out(r.member()));
        on("mobile/showsale/member/soldOut", r -> {
            JSONObject m = r.member();
            if (!same(m.get("memberPhone"), r.s("nameOrPhone"))) throw new Fail("手机号与当前账号不符");
            remove("member", r.me());
            return new Reply("账号已注销", null);
        });
        on("mobile/common/getEasemobUser", r -> {
            String id = required(r, "userId", "用户不存在");
            JSONObject m = find("member", "EasemobUserId", id), b = find("broker", "EasemobUserId", id);
            if (m == null && b == null) throw new Fail("用户不存在");
            return obj("nickname", m != null ? m.get("memberLoginName") : b.get("brokerName"),
                    "icon", m != null ? m.get("memberHeardImage") : b.get("brokerImage"), "userId", id);
        });

        // 收藏: one call both follows and unfollows
        on("mobile/saleshow/premises/addMemberCollect", r -> {
            r.member();
            List<JSONObject> mine = collects(r);
            if (!mine.isEmpty()) {
                all("collect").removeAll(mine);
                return new Reply("已取消收藏", 0);
            }
            insert("collect", obj("memberId", r.me(), "targetType", r.i("targetType", 0), "targetId", r.i("targetId", 0)));
            return new Reply("收藏成功", 1);
        });
        on("mobile/saleshow/premises/isCollect", r -> collects(r).size());
        on("mobile/showsale/member/showUserCollect", r -> {
            int type = r.i("type", 2);
            String c = type == 2 ? "premises" : type == 11 ? "second" : type == 14 ? "rental" : "lease";
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject k : where("collect", x -> mine(x, r) && same(x.get("targetType"), type))) {
                JSONObject t = find(c, k.get("targetId"));
                if (t != null) rows.add(HouseRoutes.row(c, t, r));
            }
            return page(rows, r);
        });

        // 积分
        on("mobile/common/addUserScore", r -> {
            JSONObject m = r.member();
            int score = r.i("score", 0), scoreType = r.i("scoreType", 0);
            if (scoreType == 2 && HouseRoutes.advertToday(r.me(), r.i("toTargetId", 0)) > 0) throw new Fail("今天已经领取过该楼盘的积分了");
            addScore(m, score, scoreType, r);
            return new Reply(score > 0 ? "获得" + score + "积分" : "分享成功", m.getIntValue("score"));
        });
        on("mobile/showsale/member/showMemberScore", r -> {
            List<JSONObject> rows = new ArrayList<>();
            String year = today().substring(0, 4);
            for (String type : enums.getJSONObject("ScoreTypeEnum").keySet()) {
                List<JSONObject> s = where("score", x -> mine(x, r) && same(x.get("scoreType"), type));
                rows.add(obj("name", label("ScoreTypeEnum", type), "all", s.stream().mapToInt(x -> x.getIntValue("score")).sum(),
                        "year", s.stream().filter(x -> x.getString("scoreDateTime").startsWith(year)).mapToInt(x -> x.getIntValue("score")).sum()));
            }
            return rows;
        });
        on("mobile/showsale/member/myScoreInfo", r -> {
            int stype = r.i("stype", 0);
            List<JSONObject> s = newest(where("score", x -> mine(x, r) && same(x.get("scoreType"), stype)), "scoreDateTime");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject x : s) {
                JSONObject o = obj("score", x.get("score"));
                if (stype == 0) {
                    JSONObject m = find("member", x.get("toTargetId"));
                    if (m == null) continue;
                    for (String k : new String[]{"memberPhone", "memberDateTime", "memberHeardImage", "memberLoginName"}) o.put(k, m.get(k));
                } else if (stype == 1) {
                    o.putAll(x);
                    o.put("time", x.get("scoreDateTime"));
                } else {
                    JSONObject p = find("premises", x.get("toTargetId"));
                    o.put("scoreDateTime", x.get("scoreDateTime"));
                    if (p != null) for (String k : new String[]{"premisesAdvert", "premisesImage", "premisesName"}) o.put(k, p.get(k));
                }
                items.add(o);
            }
            return obj("allScore", String.valueOf(s.stream().mapToInt(x -> x.getIntValue("score")).sum()), "list", obj("list", page(items, r)));
        });

        // 消息: system and activity notices are seeded, premises dynamics come from followed premises
        on("mobile/common/notice/showMyNotice", r -> {
            int type = r.i("noticeType", 0);
            List<JSONObject> rows = new ArrayList<>(out(where("notice", "noticeType", type)));
            // 系统消息的链接不带协议（SystemMsgActivity 打开 "http://" + noticeUrl）：本服务器的地址加路径
            if (type == 0) rows.stream().filter(n -> n.get("noticeUrl") != null)
                    .forEach(n -> n.put("noticeUrl", BackendServer.start().substring("http://".length()) + n.getString("noticeUrl")));
            if (type == 4) {
                for (JSONObject d : all("dynamic")) {
                    Object pid = d.get("preDynamicPremisesId");
                    boolean follows = all("collect").stream().anyMatch(x -> mine(x, r) && same(x.get("targetType"), 2) && same(x.get("targetId"), pid))
                            || all("premisesNotice").stream().anyMatch(x -> mine(x, r) && same(x.get("premisesId"), pid));
                    JSONObject p = find("premises", pid);
                    if (!follows || p == null) continue;
                    rows.add(obj("noticeId", d.get("preDynamicId"), "noticeType", 4, "noticeTitle", p.getString("premisesName") + "动态",
                            "noticeContent", d.get("preDynamicContent"), "noticeDateTime", d.get("preDynamicDateTime"), "noticeJumpType", 0, "targetId", pid));
                }
            }
            return page(newest(rows, "noticeDateTime"), r);
        });
        on("mobile/common/advice/addAdvice", r -> {
            r.member();
            insert("advice", fill(obj("memberId", r.me(), "adviceDateTime", now()), r));
            return new Reply("提交成功，感谢您的反馈", null);
        });

        // 银行卡
        on("mobile/broker/customer/checkBankCard", r -> where("bank", "userId", r.s("brokerId")));
        on("mobile/showsale/member/bindBankCard", r -> {
            r.member();
            insert("bank", fill(obj(), r));
            return new Reply("绑定成功", null);
        });
        on("mobile/broker/customer/resetBankCard", r -> {
            JSONObject b = own(need("bank", r.s("cardId"), "银行卡"), r);
            fill(b, r);
            return new Reply("更换成功", null);
        });

        // 报备客户
        on("mobile/showsale/client/save", r -> {
            r.member();
            required(r, "userName", "请输入客户姓名");
            insert("report", fill(obj("memberId", r.me(), "clientStep", 1, "createTime", now(), "clientDateTime", now()), r));
            return new Reply("报备成功", null);
        });
        on("mobile/showsale/client/page", r -> {
            int step = r.i("step", -1);
            return page(out(newest(where("report", x -> mine(x, r)
                    && (step == -1 || same(x.get("clientStep"), step))), "createTime")), r);
        });
        on("mobile/showsale/client/info", r -> {
            JSONObject c = out(need("report", r.s("clientRMemberId"), "报备信息"));
            JSONObject city = find("city", "city", r.s("city"));
            List<JSONObject> brokers = where("broker", x -> city == null || same(x.get("servicesCity"), city.get("city")));
            c.put("broker", brokers.isEmpty() ? null : out(brokers.get(0)));
            JSONObject action = obj("actionTime", c.get("clientDateTime"), "actionTypeStr", label("ClientStepEnum", c.get("clientStep")));
            c.put("reportList", List.of(obj("premisesName", c.get("buildTypeStr"), "clientStep", c.get("clientStep"), "reprotSet", 1, "actions", List.of(action))));
            return c;
        });

        // 找房需求: logged out gets the assigned broker, logged in the member's demand
        on("mobile/showsale/userDemand/showUserDemand", r -> {
            JSONObject broker = all("broker").stream().filter(x -> r.s("city") == null || same(x.get("servicesCity"), r.s("city")))
                    .findFirst().orElse(all("broker").get(0));
            if (find("member", r.me()) == null) return out(broker);
            JSONObject d = find("demand", "memberId", r.me());
            JSONObject o = d == null ? obj("memberId", r.me(), "brokerId", broker.get("brokerId")) : out(d);
            o.put("broker", out(find("broker", o.get("brokerId")) != null ? find("broker", o.get("brokerId")) : broker));
            return o;
        });
        on("mobile/showsale/userDemand/addUserDemand", r -> {
            r.member();
            JSONObject d = find("demand", "memberId", r.me());
            if (d == null) d = insert("demand", obj("memberId", r.me()));
            fill(d, r).put("demandTime", now());
            return new Reply("需求已提交", null);
        });

        // 委托卖房 / 委托买房
        on("mobile/showsale/member/publishDelegateBuyHouse", r -> delegate("delegateBuy", "userPhone", r));
        on("mobile/showsale/member/publishDelegateSellHouse", r -> delegate("delegateSell", "userPhone", r));
        on("mobile/showsale/member/delegateSellHouseList", r -> page(out(newest(where("delegateSell",
                x -> mine(x, r) && (x.get("tempType") == null || same(x.get("tempType"), r.s("tempType")))), "delegateDateTime")), r));
        on("mobile/showsale/member/delegateBuyHouseList", r -> page(out(newest(where("delegateBuy", "memberId", r.me()), "delegateDateTime")), r));
        on("mobile/showsale/member/setDelegateBuyState", r -> delegateState("delegateBuy", "delegateBuyState", 8, r));
        on("mobile/showsale/member/setDelegateSaleState", r -> delegateState("delegateSell", "delegateState", 11, r));

        // 房屋评估
        on("mobile/showsale/member/estimateHouse", r -> {
            r.member();
            double area = r.d("houseArea");
            if (area <= 0) throw new Fail("请输入房屋面积");
            JSONObject v = find("village", r.s("villageId"));
            double base = unitPrice(where("second", x -> same(x.get("villageId"), r.s("villageId"))));
            if (base == 0 && v != null) base = v.getDoubleValue("villagePrice");
            if (base == 0) base = unitPrice(where("second", x -> same(x.get("city"), r.s("city"))));
            if (base == 0) throw new Fail("该小区暂无可参考的房源，无法评估");
            JSONObject a = fill(obj(), r);
            List<JSONObject> scores = new ArrayList<>();
            // HouseAppraisalActivity sends each choice as its index in the options it shows
            double factor = 1 + factor(scores, "通风", r.i("ventilation", 0), new String[]{"南北通透", "东西通透", "通风一般", "通风不佳"}, new int[]{2, 2, 0, -2})
                    + factor(scores, "景观", r.i("landscape", 0), new String[]{"无景观", "有景观"}, new int[]{0, 3})
                    + factor(scores, "噪音", r.i("noise", 0), new String[]{"无噪音", "临近高架桥", "临近主干道", "临铁路"}, new int[]{0, -3, -3, -3});
            double price = Math.round(base * factor + r.d("decorateMoney") * 10000 / area / Math.max(1, r.i("decorateYearLen", 0) / 12.0 + 1));
            a.putAll(obj("housePrice", price, "houseMoney", Math.round(price * area / 100) / 100.0, "scoreDetail", scores, "memberId", r.me(), "assessDateTime", now()));
            return new Reply("评估完成", out(insert("assess", a)));
        });
        on("mobile/showsale/member/estimateShop", r -> {
            double area = r.d("houseArea");
            int type = r.i("type", 1);
            String types = type == 1 ? "4,5" : type == 2 ? "1" : "6";
            double price = unitPrice(where("second", x -> inCsv(types, x.get("premisesBuildType"))
                    && (r.s("city") == null || x.get("city") == null || same(x.get("city"), r.s("city")))));
            if (price == 0) throw new Fail("暂无可参考的房源，无法评估");
            return obj("price", Math.round(price), "totalPrice", Math.round(price * area / 100) / 100.0);
        });
        on("mobile/showsale/member/assessRecord", r -> out(newest(where("assess", "memberId", r.me()), "assessDateTime")));
        on("mobile/showsale/member/assessRecordDetail", r -> out(need("assess", r.s("assessRecordId"), "评估记录")));
    }

    private static List<JSONObject> collects(Req r) {
        return where("collect", x -> mine(x, r) && same(x.get("targetType"), r.s("targetType"))
                && same(x.get("targetId"), r.s("targetId")));
    }

    /** Newest first by the date field; records of the same second, last added first. */
    static List<JSONObject> newest(List<JSONObject> l, String dateField) {
        List<JSONObject> n = new ArrayList<>(l);
        Collections.reverse(n);
        n.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.get(dateField))).reversed());
        return n;
    }

    /** Average price per square metre (元) of the listings. */
    private static double unitPrice(List<JSONObject> listings) {
        return listings.stream().filter(x -> x.getDoubleValue("houseArea") > 0)
                .mapToDouble(x -> x.getDoubleValue("totalPrice") * 10000 / x.getDoubleValue("houseArea")).average().orElse(0);
    }

    private static double factor(List<JSONObject> scores, String title, int level, String[] texts, int[] percents) {
        int i = Math.max(0, Math.min(level, texts.length - 1));
        scores.add(obj("title", title, "text", texts[i], "score", 100 + percents[i] * 5));
        return percents[i] / 100.0;
    }

    private static Reply delegate(String c, String phoneKey, Req r) {
        r.member();
        checkCode(r, r.s(phoneKey));
        insert(c, fill(obj("memberId", r.me(), "delegateDateTime", now(), "delegateState", 0, "delegateBuyState", 0), r));
        return new Reply("委托成功，经纪人会尽快与您联系", null);
    }

    private static Reply delegateState(String c, String field, int deleted, Req r) {
        JSONObject d = own(need(c, r.s("delegateId"), "委托"), r);
        int state = r.i(field, 0);
        if (state == deleted) {
            remove(c, r.s("delegateId"));
            return new Reply("删除成功", null);
        }
        d.put(field, state);
        d.put("delegateState", state);
        d.put("stateComm", r.s("stateComm"));
        return new Reply("操作成功", null);
    }
}

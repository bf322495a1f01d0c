// Reference and content endpoints of the backend replacement: dictionaries, places (provinces,
// cities, areas, streets, subway, schools), adverts, news, articles and comments, help centre,
// lost and found, stores and brokers, investment projects, suppliers and their goods, and the
// HTML pages the app opens in a browser.
package com.bravivio.dcxj.xszs.server.replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Fail;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Reply;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.bravivio.dcxj.xszs.server.replacement.AccountRoutes.newest;
import static com.bravivio.dcxj.xszs.server.replacement.AccountRoutes.on;
import static com.bravivio.dcxj.xszs.server.replacement.AccountRoutes.own;
import static com.bravivio.dcxj.xszs.server.replacement.Store.*;

final class InfoRoutes {
    private InfoRoutes() {
    }

    /** The city named by name, code or id (callers send any of them as cityId or city). */
    static JSONObject city(String name) {
        for (JSONObject c : all("city")) {
            if (same(c.get("city"), name) || same(c.get("cityId"), name) || same(c.get("id"), name)) return c;
        }
        return null;
    }

    static List<JSONObject> areas(String cityName) {
        JSONObject c = city(cityName);
        return c == null ? List.of() : out(where("area", "cityId", c.get("cityId")));
    }

    static boolean inCity(JSONObject x, String field, Req r) {
        return r.s("city") == null || x.get(field) == null || same(x.get(field), r.s("city"));
    }

    /** Brokers with the count of their public listings. */
    static List<JSONObject> brokers(List<JSONObject> l) {
        List<JSONObject> out = out(l);
        for (JSONObject b : out) b.put("count", HouseRoutes.count(0, x -> same(x.get("brokerId"), b.get("brokerId")))
                + HouseRoutes.count(2, x -> same(x.get("brokerId"), b.get("brokerId"))));
        return out;
    }

    /** Stores with their brokers' listing count. */
    static List<JSONObject> shops(List<JSONObject> l) {
        List<JSONObject> out = out(l);
        for (JSONObject s : out) s.put("count", brokers(where("broker", "shopId", s.get("shopId"))).stream().mapToInt(b -> b.getIntValue("count")).sum());
        return out;
    }

    /** A school or subway line with the premises, second-hand listings and villages within metres of its places. */
    private static JSONObject counts(JSONObject x, List<JSONObject> places, double metres) {
        return out(x).fluentPut("premisesCount", HouseRoutes.near("premises", places, metres).size())
                .fluentPut("premisesSecondCount", HouseRoutes.near("second", places, metres).size())
                .fluentPut("villageCount", HouseRoutes.near("village", places, metres).size());
    }

    private static List<JSONObject> keyed(String c, Req r, String... fields) {
        String key = r.s("key");
        return where(c, x -> key == null || java.util.Arrays.stream(fields).anyMatch(k -> x.getString(k) != null && x.getString(k).contains(key)));
    }

    /** A member's lost/found notice or thanks letter, with its first image as cover. */
    private static Reply publish(String c, String dateField, Req r) {
        r.member();
        JSONObject x = fill(obj(), r);
        x.put("userId", r.me());
        x.put(dateField, now());
        x.put("cover", firstPath(x.get("images")));
        x.putIfAbsent("images", List.of());
        // 拾到时间是日期时间列（app 只选日期）；悬赏金额未填记为 0
        if (x.getString("receiveTime") != null && x.getString("receiveTime").length() == 10) x.put("receiveTime", x.getString("receiveTime") + " 00:00:00");
        if (c.equals("lost")) x.putIfAbsent("rewardAmount", "0");
        insert(c, x);
        return new Reply("发布成功", id(c, x));
    }

    private static Reply delete(String c, String idKey, Req r) {
        own(need(c, r.s(idKey), "信息"), r);
        remove(c, r.s(idKey));
        return new Reply("删除成功", null);
    }

    private static JSONObject comment(JSONObject c, Req r) {
        JSONObject o = out(c);
        o.put("isLike", liked(1, c.get("articleCommId"), r) ? "1" : "");
        o.put("comments", out(where("comment", "commId", c.get("articleCommId"))));
        return o;
    }

    private static boolean liked(int likeObject, Object id, Req r) {
        return vote(likeObject, id, r) != null;
    }

    /** The caller's vote on an article (likeKind 0 赞, 1 没用) or a comment, or null. */
    private static JSONObject vote(int likeObject, Object id, Req r) {
        return all("like").stream().filter(x -> mine(x, r) && same(x.get("likeObject"), likeObject) && same(x.get("likeId"), id)).findFirst().orElse(null);
    }

    /** The browser pages: agreements by set, custom adverts by infoId. */
    static String html(Req r) {
        String title, body;
        if (r.s("infoId") != null) {
            JSONObject a = find("advert", r.s("infoId"));
            title = a == null ? "广告" : a.getString("advertTitle");
            body = a == null ? "内容不存在" : a.getString("advertContent");
        } else {
            title = "协议";
            body = enums.getJSONObject("AgreementEnum").getString(r.s("set") == null ? "0" : r.s("set"));
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    static void register() {
        on("mobile/common/showEnums", r -> {
            JSONObject e = enums.getJSONObject(r.s("enumName"));
            if (e == null) throw new Fail("枚举不存在");
            List<JSONObject> l = new ArrayList<>();
            e.forEach((id, text) -> l.add(obj("id", Integer.valueOf(id), "text", text)));
            return l;
        });
        on("mobile/common/showCityPrice", r -> where("cityPrice", x -> same(x.get("priceBuildType"), r.s("priceBuildType")) && inCity(x, "city", r)));
        on("mobile/common/showCitySquare", r -> all("citySquare"));
        on("mobile/common/showPremisesFacility", r -> where("facility", x -> x.get("premisesBuildType") == null
                || inCsv(x.get("premisesBuildType"), r.s("premisesBuildType"))));
        on("mobile/common/selectData", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : all("province")) {
                List<JSONObject> cities = new ArrayList<>();
                for (JSONObject c : where("city", "provinceId", p.get("provinceId"))) {
                    cities.add(obj("cityId", c.get("cityId"), "city", c.get("city"), "areas", areas(c.getString("city"))));
                }
                l.add(obj("provinceId", p.get("provinceId"), "province", p.get("province"), "city", cities));
            }
            return l;
        });
        on("address/showProvince", r -> all("province"));
        on("address/showCity", r -> out(where("city", x -> r.s("provinceId") == null || same(x.get("provinceId"), r.s("provinceId")))));
        on("address/showCityByName", r -> {
            JSONObject c = city(r.s("cityName"));
            if (c == null) throw new Fail("当前城市暂未开通");
            JSONObject o = out(c);
            o.put("businessBrokers", JSON.toJSONString(out(where("broker", "servicesCity", c.get("city")))));
            return o;
        });
        on("address/showAreaByCity", r -> areas(r.s("cityName")));
        on("address/showArea", r -> areas(r.s("cityId")));
        on("mobile/common/street/getStreetAare", r -> where("street", x -> same(x.get("area"), r.s("area")) || same(x.get("areaId"), r.s("area"))));
        on("mobile/subway/showCitySubway", r -> where("subway", x -> x.getIntValue("parentWay") == 0 && inCity(x, "city", r)));
        on("mobile/subway/showSubwayStation", r -> where("subway", "parentWay", r.s("wayId")));
        on("mobile/school/showSchoolByArea", r -> where("school", x -> same(x.get("schoolAreaId"), r.s("schoolAreaId"))
                && (r.s("schoolType") == null || same(x.get("schoolType"), r.s("schoolType")))));
        on("mobile/saleshow/premises/showSchoolPremises", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : where("school", x -> (r.s("name") == null || x.getString("schoolName").contains(r.s("name"))) && inCity(x, "city", r))) {
                JSONObject o = counts(s, List.of(s), 3000);
                o.put("schoolSellSecHouseNumber", o.get("premisesSecondCount"));
                o.put("schoolVillageNumber", o.get("villageCount"));
                l.add(o);
            }
            return page(l, r);
        });
        on("mobile/saleshow/premises/showSubwayPremises", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject w : where("subway", x -> x.getIntValue("parentWay") == 0 && (r.s("name") == null || x.getString("name").contains(r.s("name"))))) {
                l.add(counts(w, where("subway", "parentWay", w.get("wayId")), 2000));
            }
            return page(l, r);
        });

        // 广告 / 首页
        on("mobile/common/advert/showAdvert", r -> out(where("advert", x -> inCsv(x.get("advertType"), r.s("advertType")) && inCity(x, "city", r))));
        on("mobile/showsale/index/showIndexAdvert", r -> {
            List<JSONObject> sections = new ArrayList<>();
            for (JSONObject a : where("advert", x -> inCsv(x.get("advertType"), 6) && inCity(x, "city", r))) {
                JSONObject o = out(a);
                o.put("premises", HouseRoutes.rows("premises", where("premises", p -> inCsv(a.get("premisesIds"), p.get("premisesId"))), r));
                sections.add(o);
            }
            return obj("advertUrl", out(where("advert", x -> inCsv(x.get("advertType"), 11) && inCity(x, "city", r))), "advertPresmsies", sections);
        });
        on("mobile/showsale/info/showInfo", r -> page(newest(where("news", x -> same(x.get("infoType"), r.s("infoType")) && inCity(x, "city", r)), "infoDateTime"), r));

        // 生活宝典
        on("mobile/showsale/article/articleDataList", r -> page(out(newest(all("article"), "publishDatetime")), r));
        on("mobile/showsale/article/articleInfo", r -> {
            JSONObject a = need("article", r.s("articleId"), "文章");
            a.put("pageView", a.getIntValue("pageView") + 1);
            JSONObject o = out(a);
            JSONObject vote = vote(0, a.get("articleId"), r);
            o.put("isLike", vote == null ? "" : a.get("articleId") + "_" + vote.getIntValue("likeKind"));
            return o;
        });
        on("mobile/showsale/article/articleLike", r -> {
            r.member();
            int likeObject = r.i("likeObject", 0);
            JSONObject target = need(likeObject == 0 ? "article" : "comment", r.s("likeId"), likeObject == 0 ? "文章" : "评论");
            // likeType 0 赞, 1 取消; 文章的“没用”按钮发 2 踩, 3 取消踩
            int likeType = r.i("likeType", 0), kind = likeType / 2;
            String count = kind == 0 ? "agreeNum" : "opposeNum";
            JSONObject had = vote(likeObject, r.s("likeId"), r);
            if (likeType % 2 == 0 && had == null) {
                insert("like", obj("memberId", r.me(), "likeObject", likeObject, "likeId", r.i("likeId", 0), "likeKind", kind));
                target.put(count, target.getIntValue(count) + 1);
                return new Reply(kind == 0 ? "点赞成功" : "操作成功", target.get(count));
            }
            if (likeType % 2 == 1 && had != null && had.getIntValue("likeKind") == kind) {
                all("like").remove(had);
                target.put(count, target.getIntValue(count) - 1);
                return new Reply("已取消", target.get(count));
            }
            throw new Fail(had != null ? "您已经赞过了" : "您还没有赞过");
        });
        on("mobile/showsale/article/articleComments", r -> page(newest(where("comment", x -> same(x.get("articleId"), r.s("articleId"))
                && x.getIntValue("commId") == 0), "publishDatetime").stream().map(c -> comment(c, r)).collect(Collectors.toList()), r));
        on("mobile/showsale/article/articleComment", r -> {
            JSONObject m = r.member();
            need("article", r.s("articleId"), "文章");
            JSONObject parent = r.i("commId", 0) == 0 ? null : need("comment", r.s("commId"), "评论");
            insert("comment", obj("articleId", r.i("articleId", 0), "commId", r.i("commId", 0), "commentContent", AccountRoutes.required(r, "commentContent", "请输入评论内容"),
                    "memberId", r.me(), "memberName", m.get("memberLoginName"), "memberIcon", m.get("memberHeardImage"),
                    "replyName", parent == null ? null : parent.get("memberName"), "agreeNum", 0, "publishDatetime", now()));
            return new Reply("评论成功", null);
        });

        // 帮助中心
        on("mobile/showsale/center/questionDataList", r -> page(keyed("question", r, "title"), r));
        on("mobile/showsale/center/questionInfo", r -> {
            JSONObject q = need("question", r.s("id"), "问题");
            q.put("pageView", q.getIntValue("pageView") + 1);
            return q;
        });

        // 失物招领 / 好人榜
        on("mobile/showsale/lost/publishPropertry", r -> publish("lost", "lostDatetime", r));
        on("mobile/showsale/lost/publishGratitude", r -> publish("gratitude", "gratitudeDatetime", r));
        on("mobile/showsale/lost/propertryList", r -> page(newest(keyed("lost", r, "title", "description").stream()
                .filter(x -> same(x.get("lostType"), r.s("lostType")) && (r.s("resType") == null || same(x.get("resType"), r.s("resType")))
                        && (r.s("userId") == null || same(x.get("userId"), r.s("userId")))).collect(Collectors.toList()), "lostDatetime"), r));
        on("mobile/showsale/lost/gratitudeList", r -> page(newest(keyed("gratitude", r, "title", "description", "toUser").stream()
                .filter(x -> r.s("userId") == null || same(x.get("userId"), r.s("userId"))).collect(Collectors.toList()), "gratitudeDatetime"), r));
        on("mobile/showsale/lost/propertryDetail", r -> need("lost", r.s("lostId"), "信息"));
        on("mobile/showsale/lost/gratitudeDetail", r -> need("gratitude", r.s("gratitudeId"), "信息"));
        on("mobile/showsale/lost/delLost", r -> delete("lost", "lostId", r));
        on("mobile/showsale/lost/delGratitude", r -> delete("gratitude", "gratitudeId", r));

        // 门店 / 经纪人
        on("mobile/showsale/branch/showShop", r -> page(shops(keyed("shop", r, "shopName", "shopAddress").stream()
                .filter(x -> inCity(x, "city", r)).collect(Collectors.toList())), r));
        on("mobile/showsale/branch/showBranchBorker", r -> page(brokers(keyed("broker", r, "brokerName", "shopName").stream()
                .filter(x -> inCity(x, "servicesCity", r)).collect(Collectors.toList())), r));
        on("mobile/common/shop/showAroundShop", r -> {
            double radius = Math.sqrt(Math.max(0, r.d("distance")) / Math.PI);
            return shops(where("shop", x -> radius == 0 || distance(x, r.lat(), r.lng()) <= radius));
        });
        on("mobile/common/shop/shopInfo", r -> {
            JSONObject s = shops(List.of(need("shop", r.s("shopId"), "门店"))).get(0);
            s.put("brokers", brokers(where("broker", "shopId", s.get("shopId"))));
            return s;
        });
        on("mobile/common/broker/showBrokerInfo", r -> brokers(List.of(need("broker", r.s("brokerId"), "经纪人"))).get(0));
        on("mobile/broker/jobInfo", r -> {
            JSONObject b = out(need("broker", r.s("brokerId"), "经纪人"));
            b.put("majorPremisesNames", where("premises", p -> inCsv(b.get("majorPremisesIds"), p.get("premisesId")))
                    .stream().map(p -> p.getString("premisesName")).collect(Collectors.joining(",")));
            return b;
        });
        on("mobile/showsale/branch/showBranceRecommondDetailsV2", r -> page(recommends(where("broker", "shopId", r.s("shopId")), r), r));
        on("mobile/showsale/branch/showBorkerRecommondDetails", r -> page(recommends(where("broker", "brokerId", r.s("brokerId")), r), r));

        // 招商 / 供应商
        on("mobile/saleshow/attrInve/attrInveList", r -> page(out(keyed("attrInve", r, "name", "investmentAddress").stream()
                .filter(x -> same(x.get("attractInvestmentType"), r.s("attractInvestmentType"))).collect(Collectors.toList())), r));
        on("mobile/saleshow/attrInve/attrInveInfo", r -> out(need("attrInve", r.s("attractInvestmentId"), "招商项目")));
        on("mobile/saleshow/attrInve/supplierInfo", r -> {
            JSONObject s = find("supplier", "userId", r.s("userId"));
            if (s == null) throw new Fail("您还不是供应商");
            return s;
        });
        on("mobile/saleshow/attrInve/supplierEnroll", r -> {
            r.member();
            AccountRoutes.checkCode(r, r.s("contactPhone"));
            JSONObject s = find("supplier", "userId", r.me());
            if (s == null) s = insert("supplier", obj("userId", r.me()));
            fill(s, r);
            return new Reply("提交成功", s);
        });
        on("mobile/saleshow/attrInve/commodityClassfiy", r -> where("classify", x -> x.get("attractInvestmentType") == null
                || same(x.get("attractInvestmentType"), r.s("attractInvestmentType"))));
        on("mobile/saleshow/attrInve/supplierCommodityList", r -> page(out(newest(where("mall", x -> same(x.get("attrInveSupplierId"), r.s("attrInveSupplierId"))
                && same(x.get("commodityMallType"), r.s("commodityMallT"))), "enterDatetime")), r).stream()
                .map(c -> c.fluentPut("spec", where("spec", "commoditySId", c.get("commodityMId")))).collect(Collectors.toList()));
        on("mobile/saleshow/attrInve/supplierCommodityInfo", r -> {
            JSONObject c = out(need("mall", r.s("commodityId"), "商品"));
            c.put("spec", where("spec", "commoditySId", c.get("commodityMId")));
            return c;
        });
        on("mobile/saleshow/attrInve/supplierDelCommodity", r -> {
            need("mall", r.s("commodityId"), "商品");
            remove("mall", r.s("commodityId"));
            all("spec").removeIf(x -> same(x.get("commoditySId"), r.s("commodityId")));
            return new Reply("删除成功", null);
        });
        on("mobile/saleshow/attrInve/enterCommodityMall", r -> {
            r.member();
            JSONObject c = r.s("commodityMId") == null ? insert("mall", obj("enterDatetime", now()))
                    : need("mall", r.s("commodityMId"), "商品");
            JSONObject maker = find("manufacturer", r.s("supplierManufacturerId"));
            if (maker != null && r.s("manufacturerName") == null) {
                for (String k : new String[]{"manufacturerName", "manufacturerAddr", "manufacturerPhone", "manufacturerLicenseImg"}) c.put(k, maker.get(k));
            }
            fill(c, r);
            c.put("commoditySId", c.get("commodityMId"));
            c.putIfAbsent("commodityName", c.get("commodityClassifyName"));
            c.putIfAbsent("commodityMallTypeStr", label("CommodityMallTypeEnum", c.get("commodityMallType")));
            return new Reply(r.s("commodityMId") == null ? "上传成功" : "修改成功", c.get("commodityMId"));
        });
        // 超市商品：没有 commoditySId 时新建（第一步），返回新商品；有则修改
        on("mobile/saleshow/attrInve/enterCommodityS", r -> {
            r.member();
            boolean add = r.s("commoditySId") == null;
            JSONObject c = add ? insert("mall", obj("enterDatetime", now(), "commodityMallType", -1)) : need("mall", r.s("commoditySId"), "商品");
            fill(c, r);
            c.put("commoditySId", c.get("commodityMId"));
            c.putIfAbsent("commodityMallTypeStr", label("CommodityMallTypeEnum", -1));
            return new Reply(add ? "上传成功" : "修改成功", add ? out(c) : null);
        });
        on("mobile/saleshow/attrInve/enterCommoditySSpec", r -> {
            need("mall", r.s("commoditySId"), "商品");
            JSONObject s = r.s("commoditySSId") == null ? insert("spec", obj()) : need("spec", r.s("commoditySSId"), "规格");
            fill(s, r);
            return new Reply(r.s("commoditySSId") == null ? "添加成功" : "修改成功", s.get("commoditySSId"));
        });
        on("mobile/saleshow/attrInve/delCommoditySSpec", r -> {
            need("spec", r.s("commoditySSId"), "规格");
            remove("spec", r.s("commoditySSId"));
            return new Reply("删除成功", null);
        });
        on("mobile/saleshow/attrInve/commodityEnroll", r -> {
            r.member();
            insert("enroll", fill(obj("memberId", r.me(), "enrollDatetime", now()), r));
            return new Reply("报名成功", null);
        });
        on("mobile/saleshow/attrInve/enterManufacturer", r -> {
            r.member();
            String id = r.s("supplierManufacturerId");
            JSONObject m = id == null ? insert("manufacturer", obj("isDefault", false)) : need("manufacturer", id, "厂家");
            fill(m, r);
            if (m.getBooleanValue("isDefault")) {
                for (JSONObject x : where("manufacturer", "attrInveSupplierId", m.get("attrInveSupplierId"))) x.put("isDefault", x == m);
            }
            return new Reply(id == null ? "添加成功" : "保存成功", m.get("supplierManufacturerId"));
        });
        on("mobile/saleshow/attrInve/manufacturerList", r -> page(where("manufacturer", "attrInveSupplierId", r.s("attrInveSupplierId")), r));
        on("mobile/saleshow/attrInve/delManufacturer", r -> {
            need("manufacturer", r.s("supplierManufacturerId"), "厂家");
            remove("manufacturer", r.s("supplierManufacturerId"));
            return new Reply("删除成功", null);
        });
        on("mobile/saleshow/attrInve/manufacturerDefault", r -> {
            JSONObject m = where("manufacturer", x -> same(x.get("attrInveSupplierId"), r.s("attrInveSupplierId")) && x.getBooleanValue("isDefault"))
                    .stream().findFirst().orElse(null);
            if (m == null) throw new Fail("还没有默认厂家");
            return m;
        });
        // 装修App下载页 (RequestServer.downloadWhz, GET): the app of the page's clientType
        on("home/common/download/page", r -> {
            JSONObject app = find("downloadPage", "clientType", r.s("clientType"));
            if (app == null) throw new Fail("暂无下载信息");
            return app;
        });
        on("mobile/sysset/checkVersion", r -> {
            JSONObject v = all("appVersion").get(all("appVersion").size() - 1);
            // AppVersionEntity: versionName, content, downloadUrl (empty when the caller is up to date)
            boolean latest = same(v.get("version"), r.s("version"));
            return new Reply(latest ? "已是最新版本" : "发现新版本",
                    obj("versionName", v.get("version"), "content", v.get("content"), "downloadUrl", latest ? null : v.get("downloadUrl")));
        });
    }

    /** A broker's recommendations: main premises (2), second-hand listings (11) and leases (15). */
    private static List<JSONObject> recommends(List<JSONObject> brokers, Req r) {
        List<JSONObject> l = new ArrayList<>();
        int type = r.i("becommendType", 0);
        for (JSONObject b : brokers) {
            List<Object[]> items = new ArrayList<>();
            if (type == 0 || type == 2) for (JSONObject p : where("premises", p -> inCsv(b.get("majorPremisesIds"), p.get("premisesId")))) items.add(new Object[]{2, "premises", HouseRoutes.row("premises", p, r)});
            if (type == 0 || type == 11) for (JSONObject s : where("second", x -> HouseRoutes.visible("second", x) && same(x.get("brokerId"), b.get("brokerId")))) items.add(new Object[]{11, "secondHouse", HouseRoutes.row("second", s, r)});
            if (type == 0 || type == 15) for (JSONObject s : where("lease", x -> HouseRoutes.visible("lease", x) && same(x.get("brokerId"), b.get("brokerId")))) items.add(new Object[]{15, "leaseHouse", HouseRoutes.row("lease", s, r)});
            for (Object[] i : items) {
                JSONObject target = (JSONObject) i[2];
                l.add(obj("recommendId", l.size() + 1, "recommendBrokerId", b.get("brokerId"), "broker", out(b), "recommendType", i[0],
                        String.valueOf(i[1]), target, "recommendTitle", target.get(target.containsKey("premisesName") ? "premisesName" : "title")));
            }
        }
        return l;
    }
}

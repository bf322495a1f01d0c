// Housing endpoints of the backend replacement: new-house premises (with house types, dynamics,
// files, subscriptions and group enrolment), second-hand listings, leases, rental requests,
// the multiplexed search with its filters, villages and the map aggregates.
package com.bravivio.dcxj.xszs.server.replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Fail;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Reply;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.bravivio.dcxj.xszs.server.replacement.AccountRoutes.on;
import static com.bravivio.dcxj.xszs.server.replacement.Store.*;

final class HouseRoutes {
    private static final String[] COLLECTIONS = {"premises", "second", "lease"};

    private HouseRoutes() {
    }

    static int collectType(String c) {
        return c.equals("premises") ? 2 : c.equals("second") ? 11 : c.equals("rental") ? 14 : 15;
    }

    /** Listings that show publicly: second-hand up to state 6, leases and rental requests in state 0. */
    static boolean visible(String c, JSONObject x) {
        switch (c) {
            case "second":
                return x.getIntValue("secondhandState") <= 6;
            case "lease":
                return x.getIntValue("leaseState") == 0;
            case "rental":
                return x.getIntValue("rentalState") == 0;
            default:
                return true;
        }
    }

    static List<JSONObject> shown(String c) {
        return where(c, x -> visible(c, x));
    }

    /** A list row: labels, distance from the request's position, the caller's collect flag and the collect count. */
    static JSONObject row(String c, JSONObject x, Req r) {
        JSONObject o = out(x);
        if (r.lat() != 0) o.put("distanceStr", distanceStr(distance(x, r.lat(), r.lng())));
        int type = collectType(c);
        Object id = x.get(c.equals("premises") ? "premisesId" : c.equals("second") ? "secondhandPremisesId" : c.equals("lease") ? "houseLeaseId" : "rentalId");
        List<JSONObject> collects = where("collect", k -> same(k.get("targetType"), type) && same(k.get("targetId"), id));
        o.put("isCollect", collects.stream().anyMatch(k -> mine(k, r)) ? 1 : 0);
        o.put("collectCount", collects.size());
        // Lease and second-hand image lists go out as JSON text, as the entities declare them Object
        for (String k : c.equals("premises") ? new String[0] : c.equals("second") ? new String[]{"houseImages", "outdoorImages"}
                : new String[]{"premisesImages", "houseImages", "outdoorImages"}) {
            o.put(k, JSON.toJSONString(x.get(k) == null ? List.of() : x.get(k)));
        }
        return o;
    }

    static List<JSONObject> rows(String c, List<JSONObject> l, Req r) {
        return l.stream().map(x -> row(c, x, r)).collect(Collectors.toList());
    }

    /** The multiplexed search: city, keyword, area, distance, subway, school, price/area ranges, codes; then sorted. */
    static List<JSONObject> search(String c, Req r) {
        boolean p = c.equals("premises"), rent = c.equals("rental");
        Stream<JSONObject> s = shown(c).stream();
        String city = r.s("city"), key = r.s("key"), area = r.f("area") != null ? r.f("area") : r.f("areaId");
        if (city != null) s = s.filter(x -> x.get("city") == null || same(x.get("city"), city));
        if (key != null) s = s.filter(x -> Stream.of("premisesName", "title", "villageName", "premisesAddress", "villageAddress",
                "houseAddress", "area", "streeName", "buyVillage").anyMatch(k -> x.getString(k) != null && x.getString(k).contains(key)));
        if (area != null) s = s.filter(x -> same(x.get(rent ? "buyAreaId" : "areaId"), area) || same(x.get(rent ? "buyArea" : "area"), area));
        double lat = r.lat(), lng = r.lng(), distance = r.d("distance");
        if (distance > 0 && lat != 0) s = s.filter(x -> distance(x, lat, lng) <= distance);
        s = near(s, "subway", r.f("subWay"), 2000);
        s = near(s, "school", r.f("schoolIds"), 3000);
        s = range(s, p ? "premisesPrice" : rent ? "minPrice" : "price", rent ? "maxPrice" : null, r.f("price"));
        s = range(s, "totalPrice", null, r.f("totalPrice"));
        s = range(s, "price", null, r.f("priceForDay"));
        s = range(s, p ? "premisesAreaMin" : "houseArea", p ? "premisesAreaMax" : null, r.f("houseArea"));
        String buildTypes = r.f("premisesBuildType"), premisesType = r.f("premisesType");
        if (buildTypes != null) s = s.filter(x -> inCsv(buildTypes, x.get("premisesBuildType")));
        if (premisesType != null && p) s = s.filter(x -> inCsv(x.get("premisesTypes"), premisesType));
        String room = r.f("room");
        if (room != null && p) s = s.filter(x -> all("houseType").stream().anyMatch(h -> same(h.get("premisesId"), x.get("premisesId")) && same(h.get("roomCount"), room)));
        for (String k : new String[]{"finishType", p ? "" : "room", "bedroom", "shopType", "officeBuildType", "leaseType", "isRecommend", "villageId", "brokerId"}) {
            String v = r.f(k);
            if (v != null) s = s.filter(x -> same(x.get(k), v));
        }
        List<JSONObject> l = s.collect(Collectors.toList());
        if (!p) Collections.reverse(l);
        String price = p ? "premisesPrice" : c.equals("second") ? "totalPrice" : rent ? "maxPrice" : "price";
        String sort = r.f("houseSortId") != null ? r.f("houseSortId") : r.f("houseSort");
        Comparator<JSONObject> by = p ? Comparator.comparingInt(x -> x.getIntValue("premisesId"))
                : Comparator.comparing((JSONObject x) -> String.valueOf(x.get(c.equals("second") ? "houseDateTime" : "leaseDateTime"))).reversed();
        if ("1".equals(sort)) by = Comparator.comparing((JSONObject x) -> String.valueOf(x.get(p ? "premisesDateTime" : c.equals("second") ? "houseDateTime" : "leaseDateTime"))).reversed();
        if ("2".equals(sort)) by = Comparator.comparingDouble(x -> x.getDoubleValue(price));
        if ("3".equals(sort)) by = Comparator.comparingDouble((JSONObject x) -> x.getDoubleValue(price)).reversed();
        if ("4".equals(sort) && lat != 0) by = Comparator.comparingDouble(x -> distance(x, lat, lng));
        l.sort(by);
        return l;
    }

    /** Keeps the records within metres of a subway station (all stations of a line) or a school. */
    private static Stream<JSONObject> near(Stream<JSONObject> s, String c, String id, double metres) {
        if (id == null) return s;
        List<JSONObject> places = where(c, x -> same(x.get(c.equals("school") ? "schoolId" : "wayId"), id) || same(x.get("parentWay"), id));
        return s.filter(x -> places.stream().anyMatch(y -> distance(x, lat(y), lng(y)) <= metres));
    }

    static List<JSONObject> near(String c, List<JSONObject> places, double metres) {
        return where(c, x -> visible(c, x) && places.stream().anyMatch(y -> distance(x, lat(y), lng(y)) <= metres));
    }

    /** Keeps the records whose value (or min..max span) meets a "min-max" meaning string; "min-" has no upper end. */
    private static Stream<JSONObject> range(Stream<JSONObject> s, String minField, String maxField, String meaning) {
        if (meaning == null || !meaning.contains("-")) return s;
        String[] mm = meaning.split("-", 2);
        double min = mm[0].isEmpty() ? 0 : Double.parseDouble(mm[0]), max = mm[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(mm[1]);
        return s.filter(x -> x.getDoubleValue(minField) <= max && x.getDoubleValue(maxField == null ? minField : maxField) >= min);
    }

    static List<JSONObject> brokersOf(Object premisesId, int fieldType) {
        return out(where("broker", b -> inCsv(b.get("majorPremisesIds"), premisesId) && b.getIntValue("fieldType") == fieldType));
    }

    /** The listing's broker, else the first consultant of its city. */
    static List<JSONObject> brokersOf(JSONObject listing) {
        JSONObject b = find("broker", listing.get("brokerId"));
        if (b == null) b = all("broker").stream().filter(x -> same(x.get("servicesCity"), listing.get("city"))).findFirst().orElse(null);
        return b == null ? List.of() : List.of(out(b));
    }

    static int advertToday(int memberId, Object premisesId) {
        return (int) all("score").stream().filter(x -> same(x.get("memberId"), memberId) && same(x.get("scoreType"), 2)
                && same(x.get("toTargetId"), premisesId) && x.getString("scoreDateTime").startsWith(today())).count();
    }

    private static int count(String c, Object premisesId, int me, Predicate<JSONObject> p) {
        return (int) all(c).stream().filter(x -> same(x.get("premisesId"), premisesId) && same(x.get("memberId"), me) && p.test(x)).count();
    }

    static JSONObject premisesDetail(JSONObject x, Req r) {
        JSONObject o = row("premises", x, r);
        Object id = x.get("premisesId");
        o.put("houseTypes", out(where("houseType", "premisesId", id)));
        o.put("premisesLastNewDynamic", AccountRoutes.newest(where("dynamic", "preDynamicPremisesId", id), "preDynamicDateTime").stream().findFirst().orElse(null));
        o.put("fieldBrokerZygw", brokersOf(id, 0));
        o.put("fieldBrokerAcry", brokersOf(id, 1));
        o.put("priceNotice", count("premisesNotice", id, r.me(), n -> n.getIntValue("premisesNoticeType") == 0));
        o.put("openNotice", count("premisesNotice", id, r.me(), n -> n.getIntValue("premisesNoticeType") == 2));
        o.put("enrollNotice", count("groupEnroll", id, r.me(), n -> true));
        o.put("advertNotice", advertToday(r.me(), id));
        return o;
    }

    static JSONObject listingDetail(String c, JSONObject x, Req r, boolean viewed) {
        if (viewed) x.put("viewNumber", x.getIntValue("viewNumber") + 1);
        JSONObject o = row(c, x, r);
        JSONObject v = find("village", x.get("villageId"));
        o.put(c.equals("second") ? "villageInfo" : "village", v == null ? null : out(v));
        o.put("fieldBrokerZygw", brokersOf(x));
        o.put("fieldBrokerAcry", out(where("broker", b -> b.getIntValue("fieldType") == 1 && same(b.get("servicesCity"), x.get("city")))));
        JSONObject owner = find("member", x.get("memberId"));
        o.put("applyMember", owner == null ? null : out(owner));
        o.putIfAbsent("applyMemberId", x.get("memberId"));
        return o;
    }

    /** Copies the village's place into a listing and makes its first image the cover. */
    private static void place(JSONObject x, Req r) {
        JSONObject v = find("village", x.get("villageId"));
        if (v != null) {
            String[][] copy = {{"villageName", "villageName"}, {"villageAddress", "villageAddress"}, {"villageLat", "villageLat"},
                    {"villageLng", "villageLng"}, {"area", "villageArea"}, {"areaId", "villageAreaId"}, {"streetId", "villageStreetId"},
                    {"streeName", "villageStreetName"}, {"city", "villageCity"}};
            for (String[] k : copy) if (v.get(k[1]) != null) x.put(k[0], v.get(k[1]));
        }
        if (x.get("city") == null) x.put("city", r.s("city"));
        String cover = firstPath(x.get("premisesImages"));
        if (cover != null) {
            x.put("premisesImage", cover);
            x.put("houseImage", cover);
        }
    }

    /** Publishes or (with its id) edits a member's listing; the SMS code goes with the contact phone. */
    private static Reply publish(String c, String idKey, String phoneKey, Req r, String dateField) {
        r.member();
        if (r.s("code") != null || !c.equals("rental")) AccountRoutes.checkCode(r, r.s(phoneKey));
        String id = r.s(idKey);
        JSONObject x = id == null ? obj() : AccountRoutes.own(need(c, id, "房源"), r);
        fill(x, r);
        // 配套名称随配套 id 保存；性别的两种写法（userSex 编号、ownerSex 文字）互相补全
        if (r.s("facilityIds") != null) x.put("facilityNames", all("facility").stream().filter(f -> inCsv(r.s("facilityIds"), f.get("facilityId")))
                .map(f -> f.getString("facilityName")).collect(Collectors.joining(",")));
        if (r.s("ownerSex") != null && r.s("userSex") == null) x.put("userSex", "男".equals(r.s("ownerSex")) ? 0 : 1);
        if (r.s("userSex") != null && r.s("ownerSex") == null) x.put("ownerSex", label("SexEnum", r.s("userSex")));
        // 表单保留的视频放在 videoFile 里回传，新视频另行上传；两者都没有就是删掉了视频
        if (r.s("videoFile") == null && !r.files.containsKey("video")) x.remove("videoFile");
        if (id == null) {
            x.put("memberId", r.me());
            x.putAll(obj(dateField, now(), "viewNumber", 0, c.equals("second") ? "secondhandState" : c + "State", 0));
            insert(c, x);
        }
        place(x, r);
        return new Reply(id == null ? "发布成功" : "修改成功", id(c, x));
    }

    private static Reply setState(String c, String idKey, String field, Req r) {
        JSONObject x = AccountRoutes.own(need(c, r.s(idKey), "房源"), r);
        x.put(field, r.i(field.equals("secondhandState") ? "secondhandState" : "state", 0));
        if (r.s("stateComm") != null) x.put("stateComm", r.s("stateComm"));
        return new Reply("操作成功", null);
    }

    private static Reply refresh(String c, String idKey, String dateField, Req r) {
        AccountRoutes.own(need(c, r.s(idKey), "房源"), r).put(dateField, now());
        return new Reply("刷新成功", null);
    }

    private static Reply delete(String c, String idKey, Req r) {
        AccountRoutes.own(need(c, r.s(idKey), "房源"), r);
        remove(c, r.s(idKey));
        return new Reply("删除成功", null);
    }

    private static List<JSONObject> myListings(String c, String dateField, Req r) {
        return page(rows(c, AccountRoutes.newest(where(c, x -> mine(x, r)), dateField), r), r);
    }

    /** Premises and second-hand listings matching the caller's find-house demand (areas by name). */
    private static List<JSONObject> demanded(String c, Req r) {
        JSONObject d = find("demand", "memberId", r.me());
        if (d == null) return List.of();
        return rows(c, where(c, x -> visible(c, x) && (d.get("areas") == null || inCsv(d.get("areas"), x.get("area")))), r);
    }

    /** How many listings (0 second-hand, 1 premises, 2 leases) meet the test. */
    static int count(int houseType, Predicate<JSONObject> p) {
        return (int) shown(houseType == 1 ? "premises" : houseType == 2 ? "lease" : "second").stream().filter(p).count();
    }

    static void register() {
        for (String c : new String[]{"second", "lease"}) all(c).forEach(x -> place(x, new Req("")));
        on("mobile/saleshow/premises/searchPremises", r -> page(rows("premises", search("premises", r), r), r));
        on("mobile/saleshow/premises/showPricePremises", r -> rows("premises", where("premises",
                x -> inCsv(x.get("premisesTypes"), 2) && (r.s("city") == null || same(x.get("city"), r.s("city")))), r));
        on("mobile/saleshow/premises/showRecommendPremises", r -> page(rows("premises",
                search("premises", r).stream().filter(x -> x.getIntValue("recommend") == 1).collect(Collectors.toList()), r), r));
        on("mobile/common/premises/showRecommendPremises", r -> page(rows("premises", search("premises", r), r), r));
        on("mobile/saleshow/premises/showPremisesByType", r -> page(rows("premises", search("premises", r), r), r));
        on("mobile/broker/premises/perimeterPremisesList", r -> {
            List<JSONObject> l = search("premises", r);
            if (r.lat() != 0) l.sort(Comparator.comparingDouble(x -> distance(x, r.lat(), r.lng())));
            return page(rows("premises", l, r), r);
        });
        on("mobile/second/showSecondHouseIndex", r -> {
            String c = COLLECTIONS[Math.max(0, Math.min(2, r.i("searchType", 0)))];
            return page(rows(c, search(c, r), r), r);
        });
        on("mobile/common/premises/showPremisesDetails", r -> premisesDetail(need("premises", r.s("premisesId"), "楼盘"), r));
        on("mobile/common/houseType/showHouseTypeDetails", r -> {
            JSONObject h = out(need("houseType", r.s("houseTypeId"), "户型"));
            h.put("anotherHouseType", out(where("houseType", x -> same(x.get("premisesId"), h.get("premisesId"))
                    && !same(x.get("houseTypeId"), h.get("houseTypeId")))));
            return h;
        });
        on("mobile/common/premises/showPremisesDynamicList", r -> AccountRoutes.newest(where("dynamic", "preDynamicPremisesCode", r.s("premisesCode")), "preDynamicDateTime"));
        on("mobile/saleshow/premises/premisesFiles", r -> {
            Map<Integer, JSONObject> groups = new LinkedHashMap<>();
            // 每个位置一组，按枚举顺序，没有文件的位置也列出：相册顶部的分类条按下标对应分组
            for (String k : enums.getJSONObject("PremisesPositionEnum").keySet()) {
                groups.put(Integer.valueOf(k), obj("premisesPosition", Integer.valueOf(k), "premisesPositionStr", label("PremisesPositionEnum", k), "data", new ArrayList<>()));
            }
            for (JSONObject f : where("premisesFile", "premisesId", r.s("premisesId"))) {
                int position = f.getIntValue("premisesPosition");
                groups.computeIfAbsent(position, k -> obj("premisesPosition", k, "premisesPositionStr", label("PremisesPositionEnum", k), "data", new ArrayList<>()))
                        .getJSONArray("data").add(out(f));
            }
            return new ArrayList<>(groups.values());
        });
        on("mobile/saleshow/premises/showSchoolPremisesDetails", r -> {
            List<JSONObject> l = rows("premises", near("premises", where("school", "schoolId", r.s("schoolId")), 3000), r);
            for (int i = 0; i < l.size(); i++) l.get(i).put("topIndex", i + 1);
            return l;
        });
        on("mobile/saleshow/premises/showSubwayPremisesDatails", r -> rows("premises", near("premises", stations(r.s("wayId")), 2000), r));
        on("mobile/second/showSchoolVillageSecondHand", r -> rows("second", near("second", where("school", "schoolId", r.s("schoolId")), 3000), r));
        on("mobile/second/showSubwayVillageSecondHand", r -> rows("second", near("second", stations(r.s("wayId")), 2000), r));
        on("mobile/common/premises/brokerMajorPremises", r -> {
            JSONObject b = need("broker", r.s("brokerId"), "经纪人");
            return rows("premises", where("premises", x -> inCsv(b.get("majorPremisesIds"), x.get("premisesId"))), r);
        });
        on("mobile/common/premises/brokerFieldPremisesList", r -> rows("second", where("second", x -> visible("second", x) && same(x.get("brokerId"), r.s("brokerId"))), r));
        on("mobile/showsale/userDemand/showDemandPremises", r -> demanded("premises", r));
        on("mobile/showsale/userDemand/showDemandHouse", r -> demanded("second", r));

        // 变价/开盘通知, 团购报名
        on("mobile/saleshow/premises/addPremieseNotice", r -> {
            r.member();
            need("premises", r.s("premisesId"), "楼盘");
            AccountRoutes.checkCode(r, r.s("targetPhone"));
            insert("premisesNotice", fill(obj("memberId", r.me()), r));
            return new Reply("订阅成功，有消息会第一时间通知您", null);
        });
        on("mobile/saleshow/premises/enrollPremisesGroup", r -> {
            r.member();
            need("premises", r.s("premisesId"), "楼盘");
            if (count("groupEnroll", r.s("premisesId"), r.me(), x -> true) > 0) throw new Fail("您已报名该楼盘团购");
            AccountRoutes.checkCode(r, r.s("targetPhone"));
            insert("groupEnroll", fill(obj("memberId", r.me(), "enrollDateTime", now()), r));
            return new Reply("报名成功", null);
        });
        on("mobile/showsale/member/showMemberGroup", r -> page(rows("premises", where("premises",
                x -> count("groupEnroll", x.get("premisesId"), r.me(), e -> true) > 0), r), r));

        // 二手房
        on("mobile/second/publishSecondHouse", r -> publish("second", "secondhandId", "ownerPhone", r, "houseDateTime"));
        on("mobile/second/applySecondHouse", r -> publish("second", "secordhandId", "contactPhone", r, "houseDateTime"));
        on("mobile/second/showSecondHouseDetails", r -> listingDetail("second", need("second", r.s("secondhandPremisesId"), "房源"), r, true));
        on("mobile/showsale/member/showSecondhandDetail", r -> listingDetail("second", need("second", r.s("secondhandId"), "房源"), r, false));
        on("mobile/broker/recommend/secondhandInfo", r -> listingDetail("second", need("second", r.s("secondhandPremisesId"), "房源"), r, true));
        on("mobile/second/userMemberSecondHand", r -> {
            List<JSONObject> l = myListings("second", "houseDateTime", r);
            for (JSONObject x : l) {
                x.put("secondhandId", x.get("secondhandPremisesId"));
                x.put("applyId", String.valueOf(x.get("secondhandPremisesId")));
            }
            return l;
        });
        on("mobile/second/setSecondhandState", r -> r.i("secondhandState", 0) == 11 ? delete("second", "secondhandId", r)
                : setState("second", "secondhandId", "secondhandState", r));
        on("mobile/second/refurbishTime", r -> refresh("second", "secondhandId", "houseDateTime", r));

        // 出租
        on("mobile/showsale/premisesLease/publishLease", r -> publish("lease", "houseLeaseId", "ownerPhone", r, "leaseDateTime"));
        on("mobile/showsale/premisesLease/showHouseLeaseIndex", r -> page(rows("lease", search("lease", r), r), r));
        on("mobile/showsale/premisesLease/showHouseLeaseDetails", r -> listingDetail("lease", need("lease", r.s("houseLeaseId"), "房源"), r, true));
        on("mobile/broker/recommend/leaseInfo", r -> listingDetail("lease", need("lease", r.s("houseLeaseId"), "房源"), r, true));
        on("mobile/showsale/premisesLease/setLeaseState", r -> setState("lease", "houseLeaseId", "leaseState", r));
        on("mobile/showsale/premisesLease/refreshLease", r -> refresh("lease", "houseLeaseId", "leaseDateTime", r));
        on("mobile/showsale/member/showMemberLease", r -> myListings("lease", "leaseDateTime", r));
        on("mobile/showsale/member/delMemberLease", r -> delete("lease", "ids", r));

        // 求租
        on("mobile/showsale/premisesLease/publishHouseRental", r -> {
            JSONObject m = r.member();
            Reply reply = publish("rental", r.s("rentalId") != null ? "rentalId" : "houseRentalId", "contactPhone", r, "leaseDateTime");
            JSONObject x = find("rental", reply.data);
            x.put("memberHeardImage", m.get("memberHeardImage"));
            x.putIfAbsent("contactPerson", m.get("memberLoginName"));
            return reply;
        });
        on("mobile/showsale/premisesLease/showHouseRentalIndex", r -> page(rows("rental", search("rental", r), r), r));
        on("mobile/showsale/premisesLease/showPremisestRentalDetails", r -> listingDetail("rental", need("rental", r.s("rentalId"), "求租信息"), r, true));
        on("mobile/showsale/member/showMemberRental", r -> myListings("rental", "leaseDateTime", r));
        on("mobile/showsale/member/delMemberRental", r -> delete("rental", "ids", r));
        on("mobile/showsale/premisesLease/refreshRental", r -> refresh("rental", "houseRentalId", "leaseDateTime", r));
        on("mobile/showsale/premisesLease/setRentalState", r -> setState("rental", "houseRentalId", "rentalState", r));

        on("mobile/second/reservationOwner", r -> {
            AccountRoutes.checkCode(r, r.s("memberPhone"));
            insert("reservation", fill(obj("reservationDateTime", now()), r));
            return new Reply("预约成功，屋主会尽快与您联系", null);
        });

        // 小区 (showVillage and showdata share the path; showdata sends searchType)
        on("mobile/common/showVillage", r -> {
            String key = r.s(r.s("searchType") != null ? "key" : "villageName");
            Predicate<JSONObject> match = x -> key == null || Stream.of("villageName", "premisesName", "shopName", "villageAddress")
                    .anyMatch(k -> x.getString(k) != null && x.getString(k).contains(key));
            if (r.s("searchType") == null) {
                List<JSONObject> l = where("village", x -> match.test(x) && (x.get("userId") == null || same(x.get("userId"), r.me()))
                        && (r.s("city") == null || same(x.get("villageCity"), r.s("city"))));
                if (r.lat() != 0) l.sort(Comparator.comparingDouble(x -> distance(x, r.lat(), r.lng())));
                return out(l);
            }
            int type = r.i("searchType", 0);
            if (type == 1) return rows("premises", where("premises", match), r);
            if (type == 2) return InfoRoutes.shops(where("shop", match));
            int houseType = r.i("villageShowCount", 0) == 2 ? 2 : 0;
            return villages(where("village", x -> match.test(x) && x.get("userId") == null), houseType);
        });
        on("mobile/second/customVillage", r -> {
            r.member();
            JSONObject v = r.s("villageId") == null ? insert("village", obj()) : AccountRoutes.own(need("village", r.s("villageId"), "小区"), r);
            fill(v, r).put("userId", r.me());
            return new Reply("保存成功", out(v));
        });
        on("mobile/common/getCityArea", r -> {
            JSONObject city = find("city", "city", r.s("city"));
            int houseType = r.i("showCount", 0);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : where("area", x -> city == null || same(x.get("cityId"), city.get("cityId")))) {
                l.add(obj("area", a.get("area"), "areaId", a.get("areaId"), "count", count(houseType, x -> same(x.get("areaId"), a.get("areaId"))),
                        "latitude", a.get("latitude"), "longitude", a.get("longitude")));
            }
            return l;
        });
        on("mobile/common/getHotArea", r -> {
            int houseType = r.i("showCount", 0);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : within(where("street", x -> r.f("areaId") == null || same(x.get("areaId"), r.f("areaId"))), r)) {
                int n = count(houseType, x -> same(x.get("streetId"), b.get("streetId")));
                if (n > 0) l.add(obj("name", b.get("streeName"), "count", n, "latitude", b.get("latitude"), "longitude", b.get("longitude")));
            }
            return l;
        });
        on("mobile/common/getVillageByHotArea", r -> villages(within(where("village", x -> x.get("userId") == null
                && (r.f("hotAreaId") == null || same(x.get("villageStreetId"), r.f("hotAreaId")))), r), r.i("showCount", 0))
                .stream().filter(x -> x.getIntValue("count") > 0).collect(Collectors.toList()));
    }

    /** The stations of a line (or the station itself). */
    private static List<JSONObject> stations(String wayId) {
        return where("subway", x -> same(x.get("parentWay"), wayId) || (same(x.get("wayId"), wayId) && x.getIntValue("parentWay") != 0));
    }

    private static List<JSONObject> within(List<JSONObject> l, Req r) {
        double distance = r.d("distance");
        return distance <= 0 || r.lat() == 0 ? l : l.stream().filter(x -> distance(x, r.lat(), r.lng()) <= distance).collect(Collectors.toList());
    }

    /** Villages with their listing count (0 second-hand, 2 leases). */
    private static List<JSONObject> villages(List<JSONObject> l, int houseType) {
        List<JSONObject> out = out(l);
        for (JSONObject v : out) v.put("count", count(houseType, x -> same(x.get("villageId"), v.get("villageId"))));
        return out;
    }
}

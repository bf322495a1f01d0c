// Record store of the backend replacement: named collections of fastjson records (seeded from
// stubs/server/seed.json, grown by the app's publish/add/register calls), with the generic
// operations the endpoints share: find, insert, fill from a request, paging, labels, distances.
package com.bravivio.dcxj.xszs.server.replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Fail;
import com.bravivio.dcxj.xszs.server.replacement.BackendServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final int PAGE_SIZE = 10;
    private static final Map<String, List<JSONObject>> DATA = new HashMap<>();
    private static final Map<String, String> ID = new HashMap<>();
    /** Request keys that are never copied into a record: final params, paging and SMS codes. */
    private static final Set<String> RESERVED = Set.of("clientType", "type", "memberCode", "province", "code", "page", "memberId");
    static JSONObject enums;
    private static JSONObject labels;

    static {
        for (String pair : ("member:memberId premises:premisesId houseType:houseTypeId dynamic:preDynamicId "
                + "premisesFile:premisesFileId second:secondhandPremisesId lease:houseLeaseId rental:rentalId "
                + "collect:memberCollectId notice:noticeId premisesNotice:preNoticeId groupEnroll:enrollId "
                + "reservation:reservationId score:scoreId advert:advertId news:infoId province:provinceId city:id "
                + "area:id street:streetId subway:wayId school:schoolId village:villageId facility:facilityId "
                + "cityPrice:priceId citySquare:id demand:demandId delegateSell:delegateId delegateBuy:delegateId "
                + "assess:assessId shop:shopId broker:brokerId advice:adviceId article:articleId comment:articleCommId "
                + "like:likeRecordId lost:lostId gratitude:gratitudeId attrInve:attractInvestmentId supplier:attrInveSupplierId "
                + "mall:commodityMId market:commoditySId spec:commoditySSId manufacturer:supplierManufacturerId "
                + "enroll:commodityEnrollId classify:commodityClassifyId question:id report:clientRMemberId bank:cardId").split(" ")) {
            ID.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
        }
    }

    private Store() {
    }

    /** Loads the seed: its collections (each record completed from "defaults"), enums and labels. */
    static void load(JSONObject seed) {
        enums = seed.getJSONObject("enums");
        labels = seed.getJSONObject("labels");
        JSONObject defaults = seed.getJSONObject("defaults");
        for (String key : seed.keySet()) {
            if (!(seed.get(key) instanceof JSONArray)) continue;
            for (JSONObject x : seed.getJSONArray(key).toJavaList(JSONObject.class)) {
                if (defaults.containsKey(key)) defaults.getJSONObject(key).forEach(x::putIfAbsent);
                all(key).add(x);
            }
        }
    }

    static List<JSONObject> all(String c) {
        return DATA.computeIfAbsent(c, k -> new ArrayList<>());
    }

    static List<JSONObject> where(String c, Predicate<JSONObject> p) {
        return all(c).stream().filter(p).collect(Collectors.toList());
    }

    static List<JSONObject> where(String c, String field, Object v) {
        return where(c, x -> same(x.get(field), v));
    }

    static JSONObject find(String c, Object id) {
        return find(c, ID.get(c), id);
    }

    static JSONObject find(String c, String field, Object v) {
        for (JSONObject x : all(c)) if (same(x.get(field), v)) return x;
        return null;
    }

    /** Finds a record by id or fails with "<what>不存在". */
    static JSONObject need(String c, Object id, String what) {
        JSONObject x = find(c, id);
        if (x == null) throw new Fail(what + "不存在");
        return x;
    }

    /** An ordered record of the key/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Whether the record belongs to the caller (memberId). */
    static boolean mine(JSONObject x, Req r) {
        return same(x.get("memberId"), r.me());
    }

    static int id(String c, JSONObject x) {
        return x.getIntValue(ID.get(c));
    }

    /** Adds a record under the next free id of its collection. */
    static JSONObject insert(String c, JSONObject x) {
        int max = 0;
        for (JSONObject y : all(c)) max = Math.max(max, id(c, y));
        x.put(ID.get(c), max + 1);
        all(c).add(x);
        return x;
    }

    static boolean remove(String c, Object id) {
        return all(c).removeIf(x -> same(x.get(ID.get(c)), id));
    }

    /** Values equal as text, numbers compared by value ("2" = 2 = 2.0); null equals nothing. */
    static boolean same(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }

    private static String text(Object o) {
        if (o instanceof Number && ((Number) o).doubleValue() == Math.rint(((Number) o).doubleValue()))
            return String.valueOf(((Number) o).longValue());
        String s = String.valueOf(o);
        return s.matches("-?\\d+\\.0+") ? s.substring(0, s.indexOf('.')) : s;
    }

    static boolean inCsv(Object csv, Object v) {
        return csv != null && v != null && Arrays.stream(String.valueOf(csv).split(",")).anyMatch(x -> same(x.trim(), v));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** The text of an enum id, as showEnums lists it. */
    static String label(String enumName, Object id) {
        JSONObject e = enums.getJSONObject(enumName);
        return e == null || id == null ? "" : e.getString(text(id));
    }

    /** A reply copy of a record: each coded field gets its "...Str" label; passwords never leave. */
    static JSONObject out(JSONObject x) {
        JSONObject o = new JSONObject(true);
        o.putAll(x);
        o.remove("memberPwd");
        for (String field : labels.keySet()) {
            if (x.get(field) != null && x.get(field + "Str") == null) o.put(field + "Str", label(labels.getString(field), x.get(field)));
        }
        return o;
    }

    static List<JSONObject> out(List<JSONObject> l) {
        return l.stream().map(Store::out).collect(Collectors.toList());
    }

    /** Page of 10 (pages start at 1); page <= 0 or absent means the whole list. */
    static <T> List<T> page(List<T> l, Req r) {
        int p = r.i("page", 0);
        if (p <= 0) return l;
        int from = Math.min(l.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE_SIZE)));
    }

    /** Typed value of a request string: booleans, small integers and decimals become JSON numbers. */
    static Object typed(String v) {
        if (v.equals("true") || v.equals("false")) return Boolean.valueOf(v);
        if (v.matches("-?(0|[1-9]\\d{0,8})")) return Integer.valueOf(v);
        if (v.matches("-?(0|[1-9]\\d{0,8})\\.\\d{1,6}")) return Double.valueOf(v);
        return v;
    }

    /**
     * Copies the request's fields into a record. Uploaded files go to the field named by their key
     * (premisesImages, licenseImgFile -> licenseImg, commodityImgsFiles -> commodityImgs, files ->
     * manufacturerLicenseImg, video -> videoFile): single-file keys as a path, the others as a
     * FileEntity list made of the kept entries (the "...Json" field) followed by the new uploads.
     */
    static JSONObject fill(JSONObject x, Req r) {
        Map<String, JSONArray> lists = new HashMap<>();
        r.params.forEach((k, v) -> {
            if (RESERVED.contains(k)) return;
            if (k.endsWith("Json") && v.trim().startsWith("[")) lists.put(fileField(k.substring(0, k.length() - 4)), JSON.parseArray(v));
            else x.put(k, typed(v));
        });
        r.files.forEach((k, paths) -> {
            String field = fileField(k);
            if (k.endsWith("File") || k.equals("memberHeardImage") || k.equals("video")) {
                x.put(field, paths.get(0));
                return;
            }
            JSONArray l = lists.computeIfAbsent(field, f -> new JSONArray());
            for (String p : paths) l.add(new JSONObject().fluentPut("filePath", p).fluentPut("fileSuffix", p.substring(p.lastIndexOf('.') + 1)));
        });
        x.putAll(lists);
        return x;
    }

    private static String fileField(String k) {
        k = k.trim();
        if (k.equals("files")) return "manufacturerLicenseImg";
        if (k.equals("video")) return "videoFile";
        return k.replaceAll("Files?$", "");
    }

    /** The first path of a FileEntity list field, or null. */
    static String firstPath(Object files) {
        JSONArray l = files instanceof String ? JSON.parseArray((String) files) : (JSONArray) JSON.toJSON(files);
        return l == null || l.isEmpty() ? null : l.getJSONObject(0).getString("filePath");
    }

    static double lat(JSONObject x) {
        return coordinate(x, "premisesLatitude", "villageLat", "shopLatitude", "schoolLatitude", "wayLatitude", "latitude");
    }

    static double lng(JSONObject x) {
        return coordinate(x, "premisesLongitude", "villageLng", "shopLongitude", "schoolLongitude", "wayLongitude", "longitude");
    }

    private static double coordinate(JSONObject x, String... keys) {
        for (String k : keys) if (x.get(k) != null) return x.getDoubleValue(k);
        return 0;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static double distance(JSONObject x, double lat, double lng) {
        return distance(lat(x), lng(x), lat, lng);
    }

    static String distanceStr(double m) {
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }
}

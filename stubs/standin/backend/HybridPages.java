/*
 * Part of the backend stand-in (see BackendStandIn): the hybrid web pages the app's web views open (ticket and
 * pass purchase, pass upgrade and renewal, early entry, concierge services, hotels, cart and order history,
 * live video, travel guide, anniversary, facility pages, legal and about pages, the facial-pass pages, login, and
 * the page the ticket scanner opens to link a scanned ticket).
 * Each is a small HTML page built from the stand-in's data that talks to the app through the JS bridge the
 * way hybrid_framework's HybridActions expect (window.WebViewJavascriptBridge.callHandler(name, JSON, callback);
 * the app's "setToken" and "updateNetwork" handlers are registered; the anniversary page, which the app opens in
 * its rahybrid container, posts its commands with window.RAHybrid.postMessage(name, id, details)), and to the
 * stand-in's services with the token the app hands it. Purchases made from a page are orders of the web store
 * (POST /web-store/orders), paid through the app's "pay" action like every other order.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

final class HybridPages {

    private final Store store;

    private HybridPages(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        HybridPages s = new HybridPages(store);
        server.on("POST", "/authentication/mobile", s::syncUser);
        server.on("POST", "/web-store/orders", s::webOrder);
        server.on("GET", "/guideHtml/{guide}/{file}", s::facialGuide);
        server.on("GET", "/hybrid/{page*}", s::page);
        server.on("POST", "/hybrid/{page*}", s::page);
        server.on("GET", "/scan-binding/{action}", s::scanBinding);
    }

    // ---- the shared page frame

    private static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final String SCRIPT = String.join("\n",
            "var app = {token: null, swid: null};",
            "function withBridge(cb) {",
            "  if (window.WebViewJavascriptBridge) { cb(window.WebViewJavascriptBridge); return; }",
            "  document.addEventListener('WebViewJavascriptBridgeReady', function () { cb(window.WebViewJavascriptBridge); }, false);",
            "}",
            "function callApp(name, data, done) {",
            "  withBridge(function (b) { b.callHandler(name, JSON.stringify(data || {}), function (r) { if (done) { done(r); } }); });",
            "}",
            "withBridge(function (b) {",
            "  b.registerHandler('setToken', function (data, reply) {",
            "    var t = typeof data === 'string' ? JSON.parse(data || '{}') : (data || {});",
            "    app.token = t.guestToken || t.accessToken || t.access_token || t.token || null; app.swid = t.swid || app.swid;",
            "    if (reply) { reply(JSON.stringify({status: 'success', code: 0})); }",
            "    if (window.onToken) { window.onToken(); }",
            "  });",
            "  b.registerHandler('updateNetwork', function (data, reply) {",
            "    var n = document.getElementById('network'); if (n) { n.textContent = data; }",
            "    if (reply) { reply(JSON.stringify({status: 'success', code: 0})); }",
            "  });",
            "  callApp('setTitle', {title: document.title});",
            "  callApp('isLogin', {}, function (r) { var s = document.getElementById('login-state'); if (s) { s.textContent = r; } });",
            "});",
            "function api(method, path, body, done) {",
            "  var x = new XMLHttpRequest(); x.open(method, path, true);",
            "  x.setRequestHeader('Content-Type', 'application/json'); x.setRequestHeader('Accept', 'application/json');",
            "  if (app.token) { x.setRequestHeader('Authorization', 'BEARER ' + app.token); }",
            "  x.onload = function () { var j = null; try { j = JSON.parse(x.responseText); } catch (e) {} done(x.status, j); };",
            "  x.send(body ? JSON.stringify(body) : null);",
            "}",
            "function needLogin(then) { if (app.token) { then(); } else { window.onToken = then; callApp('login', {}); } }",
            "function buy(order) {",
            "  needLogin(function () {",
            "    api('POST', '/web-store/orders', order, function (status, r) {",
            "      var m = document.getElementById('message');",
            "      if (status !== 200) { m.textContent = (r && r.errorText) || ('Error ' + status); callApp('toast', {content: m.textContent}); return; }",
            "      checkout({installmentSupported: String(order.type === 'pass'), productCategory: order.type, productType: order.sku, orderSource: 'APP'},",
            "        {price: parseFloat(r.total), sessionId: r.paymentSessionId, isSupportInternationalCard: true});",
            "    });",
            "  });",
            "}",
            "var payPolicies = {paymentNotes: 'Tickets and passes are non-refundable.', oneTimeShortenAgreement: 'I have read and agree to the Terms and Conditions',",
            "  tandCHyperlink: 'Terms and Conditions', fullAPTandC: 'The order is confirmed once it is paid; it cannot be refunded or changed.'};",
            "function checkout(productInfo, payment) {",
            "  payment.policies = payment.policies || payPolicies;",
            "  callApp('setProductInfo', productInfo);",
            "  callApp('isCheckout', {}, function () { callApp('pay', payment); });",
            "}",
            "function route(url) { callApp('routeWithURL', {url: url}); }",
            "function closePage() { callApp('closeHybridView', {}); }");

    private String frame(String title, String language, String body) {
        return "<!DOCTYPE html><html lang=\"" + ("zh".equals(language) ? "zh-CN" : "en") + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#1f2937}button{padding:8px 14px;margin:4px 0}"
                + "li{margin:6px 0}.price{font-weight:bold}.muted{color:#6b7280}</style></head><body>"
                + "<h1>" + esc(title) + "</h1><p class=\"muted\" id=\"login-state\"></p>" + body
                + "<p id=\"message\" class=\"muted\"></p><p id=\"network\" class=\"muted\"></p>"
                + "<p><button onclick=\"closePage()\">" + ("zh".equals(language) ? "关闭" : "Close") + "</button></p>"
                + "<script>" + SCRIPT + "</script></body></html>";
    }

    // ---- pages

    private void page(Call call) throws Exception {
        String page = call.param(0).replaceAll("^(en|zh)/", "");
        String language = ParkServices.language(call);
        if (call.param(0).startsWith("en/")) {
            language = "en";
        }
        boolean zh = "zh".equals(language);
        String html;
        switch (page) {
            case "tickets":
                html = ticketsPage(language);
                break;
            case "passes":
            case "buy-passes":
                html = passesPage(language, "pass", null);
                break;
            case "passes/upgrade":
            case "pass-upgrade":
                html = passesPage(language, "upgrade", call.query("visualId"));
                break;
            case "passes/renew":
            case "pass-renew":
                html = passesPage(language, "renew", call.query("visualId"));
                break;
            case "early-entry":
            case "early-entry/select-date":
            case "early-entry/select-visit-date":
            case "early-entry/order-linking":
                html = earlyEntryPage(language, call.query("visualIds"));
                break;
            case "concierge":
            case "dcs":
            case "concierge/select-date":
            case "dcs/select-visit-date":
                html = conciergePage(language);
                break;
            case "my-tickets":
                html = frame(zh ? "我的门票" : "My tickets", language, "<p><button onclick=\"callApp('navigateToMyPlan', {type: 'MY_PLAN_TICKET_AND_PASSES'})\">"
                        + (zh ? "查看我的门票" : "See my tickets") + "</button></p>");
                break;
            case "cart/orders":
                html = ordersPage(language, call.guestOrNull());
                break;
            case "cart/result":
            case "cart/confirm":
            case "order-history/detail":
            case "order-history/checkout":
            case "order-history":
                html = orderPage(language, call.query("orderId", call.query("orderNumber")));
                break;
            case "cart":
            case "cart/":
                html = frame(zh ? "购物车" : "Cart", language, "<p>" + (zh ? "购物车中的商品会在结账时下单。" : "Items in the cart are ordered at checkout.") + "</p>"
                        + "<p><button onclick=\"callApp('navigateToMyPlan', {type: 'MY_PLAN'})\">" + (zh ? "我的行程" : "My Plans") + "</button></p>");
                break;
            case "hotels":
                html = hotelsPage(language);
                break;
            case "live-video":
                html = frame(zh ? "直播" : "Live video", language, "<p>" + (zh ? "现在的直播：城堡前的演出。" : "Live now: the show in front of the castle.")
                        + "</p><video controls width=\"100%\" src=\"" + "/media/live/castle.mp4\"></video>");
                break;
            case "travel-guide":
                html = travelGuidePage(language);
                break;
            case "harmony":
                html = frame(zh ? "周年庆" : "Anniversary", language, "<p>" + (zh ? "每张今日有效的门票每天可抽奖一次。" : "Each ticket valid today can enter the draw once a day.")
                        + "</p><p><button onclick=\"RAHybrid.postMessage('gotoCreateParty', '', '{}')\">" + (zh ? "参加抽奖" : "Enter the draw") + "</button></p>"
                        + "<p><button onclick=\"RAHybrid.postMessage('gotoPrizeRecord', '', '{}')\">" + (zh ? "我的奖品" : "My prizes") + "</button></p>");
                break;
            case "facility":
                html = facilityPage(language, call.query("id"));
                break;
            case "login":
                html = frame(zh ? "登录" : "Sign in", language, "<p><button onclick=\"callApp('login', {})\">" + (zh ? "登录" : "Sign in") + "</button></p>");
                break;
            case "upgrade":
                html = frame(zh ? "更新应用" : "Update the app", language, "<p>" + (zh ? "请更新到最新版本。" : "Please update to the latest version.")
                        + "</p><p><button onclick=\"callApp('goToExternalBrowserWithURL', {url: 'android_upgrade'})\">" + (zh ? "更新" : "Update") + "</button></p>");
                break;
            default:
                if (page.startsWith("legal/") || page.equals("about") || page.equals("photopass") || page.startsWith("facial")
                        || page.startsWith("passes/") || page.startsWith("harmony/") || page.startsWith("in-app/")) {
                    html = textPage(language, page);
                } else {
                    throw Call.fail(404, "PAGE_NOT_FOUND", "No page " + page);
                }
        }
        call.text(200, "text/html; charset=utf-8", html);
    }

    /** The page the scanner opens for a scanned ticket code: links the ticket to the signed-in guest. */
    private void scanBinding(Call call) throws Exception {
        if (!"bind".equals(call.param(0))) {
            throw Call.fail(404, "PAGE_NOT_FOUND", "No page scan-binding/" + call.param(0));
        }
        String code = call.query("code", "");
        boolean zh = "zh".equals(ParkServices.language(call));
        String language = zh ? "zh" : "en";
        String callback = call.query("callback", "closeHybridView");
        String body = "<p>" + (zh ? "扫描到的门票：" : "Scanned ticket: ") + "<b>" + esc(code) + "</b></p>"
                + "<p><button onclick=\"bindTicket()\">" + (zh ? "绑定到我的账户" : "Link to my account") + "</button></p>"
                + "<script>function bindTicket(){needLogin(function(){api('POST','/ticket-management/entitlements/'"
                + "+encodeURIComponent(" + new com.google.gson.JsonPrimitive(code).toString().replace("<", "\\u003c") + ")+'/claim',{},function(status,r){"
                + "var m=document.getElementById('message');if(status!==200){m.textContent=(r&&(r.errorText||r.message))||('Error '+status);"
                + "callApp('toast',{content:m.textContent});return;}callApp(" + new com.google.gson.JsonPrimitive(callback).toString().replace("<", "\\u003c") + ",{});});});}</script>";
        call.text(200, "text/html; charset=utf-8", frame(zh ? "绑定门票" : "Link a ticket", language, body));
    }

    /** The facial-pass guide pages ({guide}/{language}.html): what the step asks of the guest. */
    private void facialGuide(Call call) throws Exception {
        String guide = call.param(0);
        String file = call.param(1);
        if (!file.matches("[a-z]{2}(-[A-Za-z]{2})?\\.html")) {
            throw Call.fail(404, "PAGE_NOT_FOUND", "No page " + file);
        }
        String language = file.startsWith("zh") ? "zh" : "en";
        boolean zh = "zh".equals(language);
        String title;
        String text;
        if (guide.contains("privacy")) {
            title = zh ? "人脸识别隐私说明" : "Face recognition privacy notice";
            text = zh ? "您的照片仅用于入园核验，可随时退出。" : "Your photo is used only to check you in at the gate; you can opt out at any time.";
        } else if (guide.contains("learn")) {
            title = zh ? "了解人脸识别入园" : "About face recognition entry";
            text = zh ? "激活年卡后即可刷脸入园。" : "Once your pass is activated, you can enter by face.";
        } else {
            title = zh ? "说明" : "Guide";
            text = zh ? "请按照屏幕提示完成操作。" : "Follow the steps on the screen.";
        }
        call.text(200, "text/html; charset=utf-8", frame(title, language, "<p>" + esc(text) + "</p>"));
    }

    private String ticketsPage(String language) {
        boolean zh = "zh".equals(language);
        JsonObject p = store.seedObject("ticketProducts");
        StringBuilder body = new StringBuilder("<p>" + (zh ? "选择日期和人数。" : "Choose a date and the number of guests.") + "</p>");
        body.append("<label>").append(zh ? "日期" : "Date").append(" <input id=\"date\" type=\"date\" value=\"")
                .append(store.today().plusDays(1)).append("\"></label><br>");
        for (String age : Json.object(p, "ageGroups").keySet()) {
            body.append("<label>").append(esc(ParkServices.text(Json.object(p, "ageGroups").get(age), language)))
                    .append(" <input id=\"q-").append(age).append("\" type=\"number\" min=\"0\" max=\"9\" value=\"").append("adult".equals(age) ? 1 : 0)
                    .append("\"></label><br>");
        }
        body.append("<p><button onclick=\"buyTickets()\">").append(zh ? "购买" : "Buy").append("</button></p>");
        body.append("<script>function buyTickets(){var d=document.getElementById('date').value;var items=[];")
                .append("['adult','child','senior'].forEach(function(a){var q=parseInt(document.getElementById('q-'+a).value||'0');")
                .append("if(q>0){items.push({ageGroup:a,quantity:q});}});buy({type:'ticket',date:d,items:items});}</script>");
        return frame(zh ? "购买门票" : "Buy tickets", language, body.toString());
    }

    private String passesPage(String language, String type, String visualId) {
        boolean zh = "zh".equals(language);
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject pass : Json.objects(store.data, "passProducts")) {
            body.append("<li>").append(esc(ParkServices.text(pass.get("name"), language))).append(" <span class=\"price\">¥")
                    .append(Json.str(pass, "upgrade".equals(type) ? "upgradePrice" : "renew".equals(type) ? "renewPrice" : "price"))
                    .append("</span> <button onclick=\"buy({type:'").append(type).append("',sku:'").append(esc(Json.str(pass, "sku")))
                    .append("',visualIds:").append(visualId == null ? "[]" : "['" + esc(visualId) + "']").append("})\">")
                    .append(zh ? "购买" : "Buy").append("</button></li>");
        }
        body.append("</ul>");
        String title = "upgrade".equals(type) ? (zh ? "升级年卡" : "Upgrade your pass") : "renew".equals(type) ? (zh ? "续订年卡" : "Renew your pass")
                : (zh ? "购买年卡" : "Buy an annual pass");
        return frame(title, language, body.toString());
    }

    private String earlyEntryPage(String language, String visualIds) {
        boolean zh = "zh".equals(language);
        JsonObject product = store.seedObject("earlyEntry");
        String ids = visualIds == null ? "[]" : "['" + String.join("','", esc(visualIds).split(",")) + "']";
        return frame(ParkServices.text(product.get("name"), language), language,
                "<p>" + (zh ? "开园前" : "Enter ") + Json.integer(product, "minutesBeforeOpening", 60) + (zh ? "分钟入园。" : " minutes before the park opens.")
                        + " <span class=\"price\">¥" + Json.str(product, "price") + "</span></p>"
                        + "<label>" + (zh ? "日期" : "Date") + " <input id=\"date\" type=\"date\" value=\"" + store.today().plusDays(1) + "\"></label>"
                        + "<p><button onclick=\"buy({type:'epep',sku:'" + esc(Json.str(product, "sku")) + "',date:document.getElementById('date').value,visualIds:" + ids + "})\">"
                        + (zh ? "购买" : "Buy") + "</button> <button onclick=\"callApp('navigationOrderLinkingEPEP', {from:'epep'})\">"
                        + (zh ? "关联订单" : "Link an order") + "</button></p>");
    }

    /** The concierge product type and its package, as the page hands them to the app's map and order linking. */
    private static final String DCS_TYPE = "disney-concierge-services";
    private static final String DCS_PACKAGE = "ticket-group-disney-concierge-services-standard";

    private String conciergePage(String language) {
        boolean zh = "zh".equals(language);
        return frame(zh ? "迪士尼礼宾服务" : "Disney Concierge Services", language,
                "<p>" + (zh ? "专属导游带您畅玩乐园。" : "A guide takes your party around the park.") + " <span class=\"price\">¥"
                        + Json.str(store.seedObject("concierge"), "price", "3000") + "</span></p>"
                        + "<label>" + (zh ? "日期" : "Date") + " <input id=\"date\" type=\"date\" value=\"" + store.today().plusDays(1) + "\"></label>"
                        + "<p><button onclick=\"buy({type:'dcs',sku:'SHDR-DCS-6H',date:document.getElementById('date').value})\">" + (zh ? "购买" : "Buy")
                        + "</button> <button onclick=\"callApp('showMapView', {from:'dcs',data:{productTypeID:'" + DCS_TYPE + "',packageID:'" + DCS_PACKAGE + "'}})\">"
                        + (zh ? "查看地图" : "See the map") + "</button> <button onclick=\"callApp('navigationOrderLinking', {from:'dcs',data:{typeId:'"
                        + DCS_TYPE + "',name:'" + (zh ? "礼宾服务" : "Concierge") + "',id:'" + DCS_PACKAGE + "'}})\">" + (zh ? "关联订单" : "Link an order") + "</button></p>");
    }

    private String hotelsPage(String language) {
        boolean zh = "zh".equals(language);
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject place : Json.objects(store.data, "places")) {
            if ("resort".equals(Json.str(place, "type"))) {
                body.append("<li>").append(esc(ParkServices.text(place.get("name"), language))).append(" <span class=\"muted\">")
                        .append(esc(Json.str(place, "phone"))).append("</span> <button onclick=\"route('wdpr-shdr://attraction/")
                        .append(esc(ParkServices.deepLinkId(Json.str(place, "id")))).append("')\">").append(zh ? "详情" : "Details").append("</button></li>");
            }
        }
        return frame(zh ? "预订酒店" : "Book a hotel", language, body.append("</ul>").toString());
    }

    private String travelGuidePage(String language) {
        boolean zh = "zh".equals(language);
        StringBuilder body = new StringBuilder("<ol>");
        for (JsonObject f : store.facilities()) {
            if ("Attraction".equals(Json.str(f, "type")) && Json.bool(f, "fastPass", false)) {
                body.append("<li><a href=\"#\" onclick=\"route('wdpr-shdr://attraction/").append(esc(ParkServices.deepLinkId(Json.str(f, "id"))))
                        .append("');return false;\">").append(esc(ParkServices.text(f.get("name"), language))).append("</a> <span class=\"muted\">")
                        .append(esc(ParkServices.text(f.get("description"), language))).append("</span></li>");
            }
        }
        return frame(zh ? "游玩攻略" : "Travel guide", language, body.append("</ol>").toString());
    }

    private String facilityPage(String language, String id) {
        JsonObject f = store.facility(id);
        if (f == null) {
            throw Call.fail(404, "FACILITY_NOT_FOUND", "No facility " + id);
        }
        return frame(ParkServices.text(f.get("name"), language), language, "<p>" + esc(ParkServices.text(f.get("description"), language)) + "</p>"
                + "<p><button onclick=\"route('wdpr-shdr://attraction/" + esc(ParkServices.deepLinkId(Json.str(f, "id"))) + "')\">"
                + ("zh".equals(language) ? "在应用中查看" : "Open in the app") + "</button></p>");
    }

    /**
     * The guest's orders, newest first, each linking to its detail page the way the app's order detail entry opens
     * it (result?orderNumber=). The guest is the one of the token: the page asks for itself again with the token
     * the app hands it (setToken) and shows the list it gets.
     */
    private String ordersPage(String language, String swid) {
        boolean zh = "zh".equals(language);
        StringBuilder list = new StringBuilder("<ul id=\"orders\">");
        if (swid == null) {
            list.append("<li class=\"muted\">").append(zh ? "登录后查看订单。" : "Sign in to see your orders.").append("</li>");
        } else {
            List<JsonObject> mine = store.ordersOf(swid);
            SalesServices.Probe sales = new SalesServices.Probe(store);
            for (JsonObject order : mine) {
                String id = Json.str(order, "orderId");
                list.append("<li><a href=\"result?orderNumber=").append(esc(id)).append("\">").append(esc(id)).append("</a> · ")
                        .append(esc(sales.currentStatus(order))).append(" · <span class=\"price\">¥")
                        .append(esc(Json.str(order, "total"))).append("</span></li>");
            }
            if (mine.isEmpty()) {
                list.append("<li class=\"muted\">").append(zh ? "没有订单。" : "No orders yet.").append("</li>");
            }
        }
        return frame(zh ? "我的订单" : "My orders", language, list.append("</ul>")
                + "<script>window.onToken=function(){if(!app.token){return;}var x=new XMLHttpRequest();x.open('GET',location.href,true);"
                + "x.setRequestHeader('Authorization','BEARER '+app.token);x.onload=function(){var d=new DOMParser().parseFromString(x.responseText,'text/html');"
                + "document.getElementById('orders').innerHTML=d.getElementById('orders').innerHTML;};x.send();};</script>");
    }

    private String orderPage(String language, String orderId) {
        boolean zh = "zh".equals(language);
        JsonObject order = orderId == null ? null : store.orders.get(orderId);
        if (order == null) {
            return frame(zh ? "订单" : "Order", language, "<p>" + (zh ? "没有找到订单。" : "No order was found.") + "</p>");
        }
        String status = new SalesServices.Probe(store).currentStatus(order);
        StringBuilder body = new StringBuilder("<p>").append(esc(orderId)).append(" · ").append(esc(status)).append(" · <span class=\"price\">¥")
                .append(esc(Json.str(order, "total"))).append("</span></p><ul>");
        for (JsonObject item : Json.objects(order, "items")) {
            body.append("<li>").append(esc(Json.str(item, "sku"))).append(" × ").append(Json.integer(item, "quantity", 1)).append("</li>");
        }
        body.append("</ul>");
        if ("PENDING_PAYMENT".equals(status)) {
            body.append("<button onclick=\"checkout({orderSource:'APP'}, {price:").append(esc(Json.str(order, "total"))).append(",sessionId:'")
                    .append(esc(Json.str(order, "paymentSessionId"))).append("'})\">").append(zh ? "支付" : "Pay").append("</button>");
        }
        return frame(zh ? "订单详情" : "Order details", language, body.toString());
    }

    private String textPage(String language, String page) {
        boolean zh = "zh".equals(language);
        String title;
        switch (page) {
            case "legal/privacy":
                title = zh ? "隐私政策" : "Privacy Policy";
                break;
            case "legal/terms":
                title = zh ? "使用条款" : "Terms of Use";
                break;
            case "legal/icp":
            case "legal/business-licence":
                title = zh ? "备案信息" : "Licence records";
                break;
            case "about":
                title = zh ? "关于我们" : "About";
                break;
            case "photopass":
                title = zh ? "迪士尼摄影服务" : "Disney PhotoPass";
                break;
            default:
                title = page;
        }
        return frame(title, language, "<p>" + esc(title) + (zh ? "的内容。" : " content.") + "</p>");
    }

    // ---- the web store behind the pages

    /** Creates an order from a page (tickets, a pass, a pass upgrade or renewal, early entry, concierge services). */
    private void webOrder(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String type = Json.str(body, "type", "");
        LocalDate date = body.has("date") ? LocalDate.parse(Json.str(body, "date")) : store.today();
        SalesServices.Probe sales = new SalesServices.Probe(store);
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        switch (type) {
            case "ticket": {
                for (JsonObject line : Json.objects(body, "items")) {
                    String age = Json.str(line, "ageGroup");
                    int quantity = Json.integer(line, "quantity", 0);
                    SalesServices s = SalesServices.forWeb(store);
                    if (quantity <= 0 || !s.sellable(date, 1) || s.available(date) < quantity) {
                        throw Call.fail(409, Json.obj("errorCode", 1204, "errorText", "No tickets left on " + date));
                    }
                    BigDecimal unit = s.ticketPrice(date, 1, age);
                    total = total.add(unit.multiply(BigDecimal.valueOf(quantity)));
                    items.add(Json.obj("sku", SalesServices.sku(1, age, date, s), "quantity", quantity,
                            "startDateTime", date.atStartOfDay(Store.PARK_ZONE).format(SalesServices.OFFSET_MILLIS), "pricing", SalesServices.pricing(unit)));
                }
                type = "tickets";
                break;
            }
            case "pass":
            case "upgrade":
            case "renew": {
                JsonObject pass = passProduct(Json.str(body, "sku"));
                List<String> vids = Json.strings(body, "visualIds");
                if (!"pass".equals(type)) {
                    if (vids.isEmpty()) {
                        throw Call.fail(400, Json.obj("errorCode", 1401, "errorText", "Choose the pass to " + type));
                    }
                    JsonObject held = TicketServices.entitlement(store, vids.get(0));
                    if (held == null || !"pass".equals(Json.str(held, "kind")) || !Store.sameSwid(swid, Json.str(held, "owner"))) {
                        throw Call.fail(400, Json.obj("errorCode", 1402, "errorText", "No pass " + vids.get(0)));
                    }
                }
                BigDecimal price = new BigDecimal(Json.str(pass, "upgrade".equals(type) ? "upgradePrice" : "renew".equals(type) ? "renewPrice" : "price"));
                total = price;
                items.add(Json.obj("sku", Json.str(pass, "sku"), "quantity", 1, "visualIds", Json.arrOf(vids),
                        "startDateTime", store.today().toString(), "pricing", SalesServices.pricing(price)));
                break;
            }
            case "epep": {
                JsonObject product = store.seedObject("earlyEntry");
                List<String> vids = Json.strings(body, "visualIds");
                if (!date.isAfter(store.today()) || !sales.parkOpen(date)) {
                    throw Call.fail(409, Json.obj("errorCode", 1501, "errorText", date + " cannot be chosen"));
                }
                int quantity = Math.max(1, vids.size());
                BigDecimal price = new BigDecimal(Json.str(product, "price"));
                total = price.multiply(BigDecimal.valueOf(quantity));
                items.add(Json.obj("sku", Json.str(product, "sku"), "quantity", quantity, "visualIds", Json.arrOf(vids),
                        "startDateTime", date.toString(), "pricing", SalesServices.pricing(price)));
                break;
            }
            case "dcs": {
                if (!date.isAfter(store.today()) || !sales.parkOpen(date)) {
                    throw Call.fail(409, Json.obj("errorCode", 1501, "errorText", date + " cannot be chosen"));
                }
                BigDecimal price = new BigDecimal(Json.str(store.seedObject("concierge"), "price", "3000"));
                total = price;
                items.add(Json.obj("sku", "SHDR-DCS-6H", "quantity", 1, "startDateTime", date.toString(), "pricing", SalesServices.pricing(price)));
                break;
            }
            default:
                throw Call.fail(400, Json.obj("errorCode", 1400, "errorText", "Unknown order type " + type));
        }
        if (total.signum() <= 0) {
            throw Call.fail(400, Json.obj("errorCode", 1403, "errorText", "Nothing to order"));
        }
        JsonObject profile = Json.object(store.account(swid), "profile");
        JsonObject contact = Json.obj("firstName", Json.str(profile, "firstName"), "lastName", Json.str(profile, "lastName"),
                "email", Json.str(profile, "email"), "profileId", swid);
        JsonObject order = sales.newOrder(type, swid, "shdr_mobile", items, contact, total, null, call);
        call.ok(Json.obj("orderId", Json.str(order, "orderId"), "paymentSessionId", Json.str(order, "paymentSessionId"),
                "total", total.setScale(2).toPlainString(), "status", "PENDING_PAYMENT"));
    }

    private JsonObject passProduct(String sku) {
        for (JsonObject pass : Json.objects(store.data, "passProducts")) {
            if (Json.str(pass, "sku").equals(sku)) {
                return pass;
            }
        }
        throw Call.fail(404, Json.obj("errorCode", 1404, "errorText", "No pass " + sku));
    }

    /** A paid web-store order: passes become entitlements, upgrades and renewals change the pass, early entry becomes an order. */
    static void bookWebOrder(Store store, JsonObject order) {
        String kind = Json.str(order, "kind");
        String owner = Json.str(order, "owner");
        JsonObject item = Json.objects(order, "items").get(0);
        if ("pass".equals(kind) || "upgrade".equals(kind) || "renew".equals(kind)) {
            JsonObject pass = new HybridPages(store).passProduct(Json.str(item, "sku"));
            JsonObject profile = Json.object(store.account(owner), "profile");
            if ("pass".equals(kind)) {
                Store.list(store.data, "entitlements").add(Json.obj("visualId", String.format(Locale.US, "4000%014d", Math.abs((long) Json.str(order, "orderId").hashCode())),
                        "kind", "pass", "categoryId", "AnnualPass", "productTypeId", Json.str(pass, "productTypeId"), "sku", Json.str(pass, "sku"),
                        "ageGroup", "adult", "name", pass.get("name"), "startDate", store.today().toString(),
                        "endDate", store.today().plusYears(1).minusDays(1).toString(), "status", "ACTIVE", "owner", owner,
                        "assignedGuest", Json.obj("swid", owner, "firstName", Json.str(profile, "firstName"), "lastName", Json.str(profile, "lastName")),
                        "confirmationNumber", Json.str(order, "confirmationNumber"), "passActivated", false, "sharedWith", new JsonArray()));
            } else {
                JsonObject held = TicketServices.entitlement(store, Json.strings(item, "visualIds").get(0));
                if ("upgrade".equals(kind)) {
                    held.addProperty("productTypeId", Json.str(pass, "productTypeId"));
                    held.addProperty("sku", Json.str(pass, "sku"));
                    held.add("name", pass.get("name"));
                } else {
                    LocalDate end = LocalDate.parse(Json.str(held, "endDate"));
                    held.addProperty("endDate", (end.isBefore(store.today()) ? store.today() : end).plusYears(1).toString());
                }
            }
        } else if ("epep".equals(kind)) {
            Store.list(store.data, "earlyEntryOrders").add(Json.obj("confirmationNumber", Json.str(order, "confirmationNumber"), "owner", owner,
                    "visitDate", Json.str(item, "startDateTime").substring(0, 10), "partySize", Json.integer(item, "quantity", 1),
                    "visualIds", item.get("visualIds"), "status", "BOOKED"));
        } else if ("dcs".equals(kind)) {
            Store.list(store.data, "conciergeBookings").add(Json.obj("confirmationNumber", Json.str(order, "confirmationNumber"), "owner", owner,
                    "date", Json.str(item, "startDateTime").substring(0, 10), "status", "BOOKED"));
        }
    }

    /** The web views sign the guest in to the web site with the app's token: the site keeps it in a cookie. */
    private void syncUser(Call call) throws Exception {
        String swid = call.guest();
        call.header("Set-Cookie", "SHDR_GUEST=" + Store.bare(swid) + "; Path=/; HttpOnly");
        call.ok(Json.obj("status", "success", "swid", swid, "apim", call.query("apim")));
    }
}

package hosts.cloud;

import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the cloud HTTP API stand-in: the web pages the app opens (the services AppApi's app
 * config names), plain HTML computed from the request and the state: help and feedback for the
 * account of the accessToken the app adds (and the device it asks to have unbound), the cloud
 * store with the plans of the device it is opened for and its checkout (no payment is taken, so
 * an order stays unpaid), and the user agreement (type 1) or privacy policy (type 2). The pages
 * call the app's web bridge (androidNative) where they need it.
 */
public class WebPages {

    public static final String FEEDBACK = "/feedback/index.html";
    public static final String STORE = "/store/index.html";
    public static final String CHECKOUT = "/store/checkout.html";
    public static final String POLICY = "/policy/index.html";

    private final CloudState state;

    WebPages(CloudState state) {
        this.state = state;
    }

    /** The page at a path for the query's parameters, or null when there is none. */
    String page(String path, Map<String, String> query) {
        switch (path) {
            case FEEDBACK:
                return feedback(query);
            case STORE:
                return store(query);
            case CHECKOUT:
                return checkout(query);
            case POLICY:
                return policy(query);
            default:
                return null;
        }
    }

    private String feedback(Map<String, String> query) {
        StringBuilder body = new StringBuilder("<h1>Help and feedback</h1>");
        CloudState.Account account;
        try {
            account = state.accountForToken(query.get("accessToken"));
        } catch (ApiException e) {
            account = null;
        }
        if (account == null) {
            body.append("<p>Sign in to the app again to ask for help.</p>");
        } else {
            body.append("<p>Signed in as ").append(escape(account.account)).append("</p>");
            if ("true".equals(query.get("unbinding"))) {
                body.append("<p>Ask to have camera ").append(escape(query.get("deviceId")))
                        .append(" unbound from the account it is bound to.</p>");
            }
        }
        body.append("<button onclick=\"androidNative.CloseFeedback('')\">Close</button>");
        // the app asks the page to reload when the network is back, and to drop its data when it closes
        return html("Help and feedback", body, "function Disconnected() { location.reload(); }\n"
                + "function removelocs() { localStorage.clear(); }\n"
                + "androidNative.nativeDismissLoading();");
    }

    private String store(Map<String, String> query) {
        String deviceId = query.getOrDefault("deviceId", "");
        StringBuilder body = new StringBuilder("<h1>Cloud storage</h1>");
        if (deviceId.isEmpty()) {
            body.append("<p>Open the store from a camera to see its plans.</p>");
        } else {
            body.append("<p>Camera ").append(escape(deviceId)).append("</p>");
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            java.util.List<CloudState.CloudService> plans = state.servicesOf(deviceId);
            for (CloudState.CloudService s : plans) {
                body.append("<p>").append(escape(s.goodsName())).append(", channel ").append(s.channel + 1)
                        .append(", until ").append(day.format(new Date(s.endTime * 1000))).append(" <button onclick=\"bind(")
                        .append(s.channel).append(")\">Record on this camera</button></p>");
            }
            if (plans.isEmpty()) {
                body.append("<p>No cloud storage plan</p>");
            }
            body.append("<button onclick=\"buy()\">Buy a plan</button>");
        }
        body.append("<button onclick=\"androidNative.CloseWebView('')\">Close</button>");
        String id = new JsonPrimitive(deviceId).toString();
        String checkout = new JsonPrimitive(state.selfUrl + CHECKOUT + "?deviceId="
                + java.net.URLEncoder.encode(deviceId, java.nio.charset.StandardCharsets.UTF_8)).toString();
        return html("Cloud storage", body, "function getODM(data) { document.body.style.paddingTop = JSON.parse(data).statusBarHeight + 'px'; }\n"
                + "function buy() { androidNative.ToBuyStripe(JSON.stringify({data: {url: " + checkout + "}})); }\n"
                + "function bind(channel) { androidNative.bindDeviceCloudStorage(JSON.stringify({data: {deviceId: " + id
                + ", channel: [channel]}})); }\n"
                + "androidNative.getODMData('');");
    }

    private String checkout(Map<String, String> query) {
        StringBuilder body = new StringBuilder("<h1>Payment</h1><p>Payment not completed: the order for camera ")
                .append(escape(query.getOrDefault("deviceId", ""))).append(" is unpaid.</p>")
                .append("<button onclick=\"androidNative.CloseWebView('')\">Close</button>");
        return html("Payment", body, "");
    }

    private String policy(Map<String, String> query) {
        String app = escape(query.getOrDefault("appBound", "the app"));
        String type = query.getOrDefault("type", "");
        StringBuilder body = new StringBuilder();
        if (!"2".equals(type)) {
            body.append("<h1>User Agreement</h1><p>These terms apply to the use of ").append(app)
                    .append(" and of the cameras and cloud services it manages.</p>");
        }
        if (!"1".equals(type)) {
            body.append("<h1>Privacy Policy</h1><p>How ").append(app)
                    .append(" keeps and uses your account, your cameras and their recordings.</p>");
        }
        return html("1".equals(type) ? "User Agreement" : "2".equals(type) ? "Privacy Policy" : "Terms", body, "");
    }

    private static String html(String title, CharSequence body, String script) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head>\n<body>" + body + "\n<script>\n" + script + "\n</script></body></html>\n";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

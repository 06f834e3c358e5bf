/*
 * The social service of the stand-in store server (StoreServer), which can't be had: the configuration's social_host
 * (<store>/social/...) that the app's SocialRequestHelper posts its XML requests to. Page comments: a catalogue
 * entry's "comments" ([{"chapter": file name, "author": user id, "body", "start", "end", "date"}], README "Store data")
 * and those the users posted (CommentService/V2.0/create) are answered for the chapters a SocialReadingService/V2.0/get
 * names; the other social calls are accepted with an empty answer.
 */
package stub.store;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreSocial {

    private static final Pattern CHAPTER = Pattern.compile(
            "<Chapter>\\s*<VolumeId[^>]*>([^<]*)</VolumeId>\\s*<ChapterFileName[^>]*>([^<]*)</ChapterFileName>\\s*</Chapter>");

    /** Each comment: its id, volume, chapter file, author's user id, body, start, end, date. */
    private final List<String[]> comments = new ArrayList<>();

    /** Takes the comments of the catalogue's entries. */
    void load(Map<String, JSONObject> catalogue) throws JSONException {
        for (JSONObject item : catalogue.values()) {
            JSONArray given = item.optJSONArray("comments");
            for (int i = 0; given != null && i < given.length(); i++) {
                JSONObject c = given.getJSONObject(i);
                comments.add(new String[] {"comment-" + (comments.size() + 1), item.getString("id"), c.getString("chapter"),
                        c.getString("author"), c.getString("body"), String.valueOf(c.optDouble("start", 0)),
                        String.valueOf(c.optDouble("end", 1)), c.optString("date", "2024-03-01") + "T10:00:00Z"});
            }
        }
    }

    /** The answer to a POST of PATH (after /social) with BODY; USERS name the authors by user id. */
    String answer(String path, String body, Map<String, StoreServer.User> users) {
        String userId = text(body, "UserId");
        if (path.endsWith("/CommentService/V2.0/create")) {
            StringBuilder out = new StringBuilder("<CreateCommentResponses>");
            for (String request : body.split("<CreateCommentRequestBody>")) {
                Matcher chapter = CHAPTER.matcher(request);
                if (!chapter.find()) {
                    continue;
                }
                String id = "comment-" + (comments.size() + 1);
                String date = Instant.ofEpochMilli(System.currentTimeMillis()).toString();
                comments.add(new String[] {id, chapter.group(1), chapter.group(2), userId, text(request, "Body"), "0", "1", date});
                out.append("<CreateCommentResponse><ResponseBody><CommentId>").append(id).append("</CommentId><ThreadId>").append(id)
                        .append("</ThreadId><Version>1</Version><InitialVersion>1</InitialVersion><Created>").append(date)
                        .append("</Created><LastModified>").append(date).append("</LastModified></ResponseBody></CreateCommentResponse>");
            }
            return out.append("</CreateCommentResponses>").toString();
        }
        if (!path.endsWith("/SocialReadingService/V2.0/get")) {
            return "<Response/>";
        }
        StringBuilder out = new StringBuilder("<SocialReadingResponse>");
        Matcher chapter = CHAPTER.matcher(body);
        while (chapter.find()) {
            for (String[] c : comments) {
                if (c[1].equals(chapter.group(1)) && chapter.group(2).endsWith(c[2])) {
                    String name = null;
                    for (StoreServer.User user : users.values()) {
                        name = user.id.equals(c[3]) ? user.name : name;
                    }
                    out.append("<Comment><CommentId>").append(c[0]).append("</CommentId><ThreadId>").append(c[0])
                            .append("</ThreadId><Version>1</Version><InitialVersion>1</InitialVersion><CommentScope>Page</CommentScope>")
                            .append("<Chapter><VolumeId>").append(c[1]).append("</VolumeId><ChapterFileName>").append(chapter.group(2))
                            .append("</ChapterFileName></Chapter><Author><UserId>").append(c[3]).append("</UserId><DisplayName>")
                            .append(escape(name == null ? c[3] : name)).append("</DisplayName></Author><Body>").append(escape(c[4]))
                            .append("</Body><StartPercentage>").append(c[5]).append("</StartPercentage><EndPercentage>").append(c[6])
                            .append("</EndPercentage><Created>").append(c[7]).append("</Created><LastModified>").append(c[7])
                            .append("</LastModified><IsSpoiler>false</IsSpoiler><IsAnonymous>false</IsAnonymous><IsDeleted>false</IsDeleted></Comment>");
                }
            }
        }
        return out.append("</SocialReadingResponse>").toString();
    }

    private static String text(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "[^>]*>([^<]*)</" + tag + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

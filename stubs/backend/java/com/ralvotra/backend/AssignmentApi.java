/*
 * Part of the REST server stand-in (see Backend): assignments, kept with the posts of FeedApi. An
 * assignment is a post (type 5, or 6 on boards only) with a title, a due date and an optional
 * grade; each other member answers it once with a response (a post of type 10, listed nowhere),
 * created, given its files and published like a post; the assignment's writer reads the
 * responses and writes feedback under them.
 */
package com.ralvotra.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ralvotra.backend.FeedApi.id;
import static com.ralvotra.backend.FeedApi.text;

class AssignmentApi {

    private final FeedApi feed;
    private final Store store;
    private final Backend backend;

    AssignmentApi(Backend backend, FeedApi feed) {
        this.feed = feed;
        this.store = backend.store;
        this.backend = backend;
        feed.assignments = this;
        backend.on("POST", "midl/api/v3/assignment", this::create);
        backend.on("POST", "midl/api/v3/assignment/(\\d+)/publish", this::publish);
        backend.on("POST", "midl/api/v3/assignment/response", this::respond);
        backend.on("POST", "midl/api/v3/assignment/response/(\\d+)/publish", this::publishResponse);
        backend.on("GET", "midl/api/v3/assignment/response", this::responses);
        backend.on("GET", "midl/api/v3/assignment/response/(\\d+)", r -> feed.render(listing(response(r.pathInt(1))), id(r.user())));
        backend.on("GET", "midl/api/v3/assignment/response/(\\d+)/feedback", this::feedback);
        backend.on("POST", "midl/api/v3/assignment/response/feedback", this::addFeedback);
        backend.on("DELETE", "midl/api/v3/assignment/response/(\\d+)/feedback/(\\d+)", this::deleteFeedback);
        backend.on("POST", "midl/api/v4/assignment/response/updateObtainedGrade", this::grade);
        backend.on("PUT", "midl/api/v3/assignment/response/(\\d+)/reject", this::reject);
        backend.on("DELETE", "midl/api/v3/assignment/response/(\\d+)", this::deleteResponse);
    }

    /** A new, unpublished assignment for the chosen boards (and the wall with assignmentType 5); answered with its news id. */
    private Object create(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        synchronized (feed) {
            String title = text(body, "assignmentTitle");
            if (title.isEmpty()) throw Backend.ApiError.bad("Please enter the assignment's title");
            long due = body.has("dueDate") ? body.get("dueDate").getAsLong() : 0;
            if (due <= System.currentTimeMillis()) throw Backend.ApiError.bad("The due date must be in the future");
            int type = body.has("assignmentType") && body.get("assignmentType").getAsInt() == FeedApi.ASSIGNMENT ? FeedApi.ASSIGNMENT : FeedApi.ASSIGNMENT_GRADED;
            FeedApi.Post p = feed.create(me, type, text(body, "assignmentText"), feed.places(me, body.get("boardIds"), type == FeedApi.ASSIGNMENT));
            p.title = title;
            p.dueDate = due;
            p.gradeResponse = body.has("gradeResponse") && body.get("gradeResponse").getAsBoolean();
            p.editAllowed = body.has("editAllowed") && body.get("editAllowed").getAsBoolean();
            p.totalGrade = body.has("totalGrade") && !body.get("totalGrade").isJsonNull() ? body.get("totalGrade").getAsInt() : 0;
            JsonObject data = new JsonObject();
            data.addProperty("newsId", p.id);
            return data;
        }
    }

    private Object publish(Backend.Request r) {
        JsonObject me = r.user();
        synchronized (feed) {
            FeedApi.Post p = feed.post(r.pathInt(1));
            if (p.userId != id(me) || p.title == null || p.type == FeedApi.RESPONSE) throw Backend.ApiError.bad("This assignment is not yours");
            p.published = true;
            p.createdAt = p.modifiedAt = feed.now();
            for (FeedApi.Feed f : feed.feeds) {
                if (f.postId == p.id) f.createdAt = p.createdAt;
            }
            return feed.listings(p, id(me));
        }
    }

    private FeedApi.Post response(int id) {
        FeedApi.Post p = feed.post(id);
        if (p.type != FeedApi.RESPONSE) throw new Backend.ApiError(404, "4XX", "This response does not exist");
        return p;
    }

    private FeedApi.Feed listing(FeedApi.Post p) {
        for (FeedApi.Feed f : feed.feeds) {
            if (f.postId == p.id) return f;
        }
        throw new Backend.ApiError(404, "4XX", "This post is no longer available");
    }

    /** The user's response to the assignment, if any. */
    private FeedApi.Post responseOf(FeedApi.Post assignment, int userId) {
        for (FeedApi.Post p : feed.posts.values()) {
            if (p.type == FeedApi.RESPONSE && p.assignmentId == assignment.id && p.userId == userId) return p;
        }
        return null;
    }

    /**
     * A response to an assignment the user can see, before its due date, by someone other than its
     * writer, once (again after a rejection). Unpublished until its files are up.
     */
    private Object respond(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        synchronized (feed) {
            FeedApi.Post assignment = feed.post(body.get("assignmentId").getAsInt());
            FeedApi.Feed seen = feed.feedOf(body.get("newsMappingId").getAsInt());
            if (assignment.title == null || seen.postId != assignment.id || !feed.visible(seen, id(me))) throw Backend.ApiError.bad("This assignment is not available");
            if (assignment.userId == id(me)) throw Backend.ApiError.bad("You cannot respond to your own assignment");
            if (assignment.dueDate < System.currentTimeMillis()) throw Backend.ApiError.bad("The due date has passed");
            FeedApi.Post before = responseOf(assignment, id(me));
            if (before != null && before.published && before.status != FeedApi.REJECTED) throw Backend.ApiError.bad("You have already responded");
            if (before != null) {
                feed.posts.remove(before.id);
                feed.feeds.removeIf(f -> f.postId == before.id);
            }
            List<Integer> nowhere = new ArrayList<>();
            nowhere.add(FeedApi.UNLISTED);
            FeedApi.Post p = feed.create(me, FeedApi.RESPONSE, text(body, "responseText"), nowhere);
            p.assignmentId = assignment.id;
            p.title = assignment.title;
            p.status = FeedApi.SUBMITTED;
            return feed.render(listing(p), id(me));
        }
    }

    private Object publishResponse(Backend.Request r) {
        JsonObject me = r.user();
        synchronized (feed) {
            FeedApi.Post p = response(r.pathInt(1));
            if (p.userId != id(me)) throw Backend.ApiError.bad("This response is not yours");
            if (p.text.isEmpty() && p.media.isEmpty()) throw Backend.ApiError.bad("Please write something or add an attachment");
            p.published = true;
            p.createdAt = p.modifiedAt = feed.now();
            listing(p).createdAt = p.createdAt;
            return feed.render(listing(p), id(me));
        }
    }

    /** The published responses to an assignment (by the listing the writer sees), for its writer, newest first. */
    private Object responses(Backend.Request r) {
        int me = id(r.user());
        synchronized (feed) {
            FeedApi.Post assignment = feed.post(feed.feedOf(r.queryInt("virtualNewsId", 0)).postId);
            if (assignment.userId != me) throw new Backend.ApiError(403, "4XX", "Only the assignment's writer sees its responses");
            return feed.cursorPage(r, feed.sorted(f -> feed.posts.get(f.postId).type == FeedApi.RESPONSE && feed.posts.get(f.postId).assignmentId == assignment.id), me);
        }
    }

    /** The response's feedback, oldest first, for its writer and the assignment's writer ("page" counts pages of "size"). */
    private Object feedback(Backend.Request r) {
        int me = id(r.user());
        synchronized (feed) {
            FeedApi.Post p = reader(response(r.pathInt(1)), me);
            int size = r.queryInt("size", 25);
            return Backend.Reply.page(p.feedback, r.queryInt("page", 0) * size, size);
        }
    }

    private FeedApi.Post reader(FeedApi.Post response, int userId) {
        if (response.userId != userId && feed.post(response.assignmentId).userId != userId) {
            throw new Backend.ApiError(403, "4XX", "You cannot see this response");
        }
        return response;
    }

    /** Feedback on a response by the assignment's writer (the response then shows feedback) or by its own writer. */
    private Object addFeedback(Backend.Request r) {
        JsonObject me = r.user();
        synchronized (feed) {
            Multipart.Part id = r.part("assignmentResponseId");
            FeedApi.Post p = reader(response(id == null ? 0 : Integer.parseInt(id.text().trim())), id(me));
            Multipart.Part textPart = r.part("feedback");
            String text = textPart == null ? "" : textPart.text().trim();
            Multipart.Part file = r.part("Image");
            if (text.isEmpty() && (file == null || file.fileName == null)) throw Backend.ApiError.bad("Please write your feedback");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("newsCommentText", text);
            c.add("user", feed.renderUser(id(me), id(me)));
            c.addProperty("createdAt", feed.now());
            if (file != null && file.fileName != null) c.add("image", feed.newMedia(me, "Image", file.fileName, file.bytes));
            p.feedback.add(c);
            if (p.userId != id(me) && p.status == FeedApi.SUBMITTED) p.status = FeedApi.FEEDBACK;
            return c;
        }
    }

    /** Its writer deletes a feedback. */
    private Object deleteFeedback(Backend.Request r) {
        int me = id(r.user());
        synchronized (feed) {
            FeedApi.Post p = reader(response(r.pathInt(1)), me);
            for (JsonObject c : p.feedback) {
                if (id(c) == r.pathInt(2)) {
                    if (c.getAsJsonObject("user").get("id").getAsInt() != me) throw new Backend.ApiError(403, "4XX", "You cannot delete this feedback");
                    p.feedback.remove(c);
                    return new HashMap<String, String>();
                }
            }
            throw new Backend.ApiError(404, "4XX", "This feedback does not exist");
        }
    }

    /** The published response, for the assignment's writer or the owner or an admin of a board the assignment is on. */
    private FeedApi.Post teachersResponse(int responseId, int userId) {
        FeedApi.Post p = response(responseId);
        FeedApi.Post assignment = feed.post(p.assignmentId);
        boolean allowed = p.published && assignment.userId == userId;
        for (FeedApi.Feed f : feed.feeds) {
            if (p.published && f.postId == assignment.id && f.boardId > 0) allowed |= backend.boards.canManage(feed.board(f.boardId), userId);
        }
        if (!allowed) throw new Backend.ApiError(403, "4XX", "Only the assignment's teacher can do this");
        return p;
    }

    /** The teacher grades a response of a graded assignment, from 0 to its total; the response is answered. */
    private Object grade(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        synchronized (feed) {
            FeedApi.Post p = teachersResponse(body.get("assignmentResponseId").getAsInt(), id(me));
            FeedApi.Post assignment = feed.post(p.assignmentId);
            if (!assignment.gradeResponse) throw Backend.ApiError.bad("This assignment is not graded");
            float grade = body.has("obtainedGrade") && !body.get("obtainedGrade").isJsonNull() ? body.get("obtainedGrade").getAsFloat() : -1;
            if (grade < 0 || (assignment.totalGrade > 0 && grade > assignment.totalGrade)) throw Backend.ApiError.bad("The grade must be between 0 and " + assignment.totalGrade);
            p.obtainedGrade = grade;
            p.status = FeedApi.GRADED;
            return feed.render(listing(p), id(me));
        }
    }

    /** The teacher rejects a response: its student may respond again. */
    private Object reject(Backend.Request r) {
        JsonObject me = r.user();
        synchronized (feed) {
            teachersResponse(r.pathInt(1), id(me)).status = FeedApi.REJECTED;
            return "Response rejected";
        }
    }

    /** Its student or the teacher deletes a response; the assignment then waits for a response again. */
    private Object deleteResponse(Backend.Request r) {
        int me = id(r.user());
        synchronized (feed) {
            FeedApi.Post p = response(r.pathInt(1));
            if (p.userId != me) teachersResponse(p.id, me);
            feed.posts.remove(p.id);
            feed.feeds.removeIf(f -> f.postId == p.id);
            return new HashMap<String, String>();
        }
    }

    /**
     * What a listing of an assignment or a response shows the viewer: the assignment's fields and
     * the state of the viewer's response (to the writer: the count of responses).
     */
    void addTo(JsonObject n, FeedApi.Post p, int viewerId) {
        if (p.type != FeedApi.ASSIGNMENT && p.type != FeedApi.ASSIGNMENT_GRADED && p.type != FeedApi.RESPONSE) return;
        FeedApi.Post assignment = p.type == FeedApi.RESPONSE ? feed.posts.get(p.assignmentId) : p;
        FeedApi.Post response = p.type == FeedApi.RESPONSE ? p : responseOf(p, viewerId);
        n.addProperty("dueDate", assignment.dueDate);
        n.addProperty("totalGrade", assignment.totalGrade);
        n.addProperty("gradeResponse", assignment.gradeResponse);
        int status;
        if (p.type != FeedApi.RESPONSE && assignment.userId == viewerId) {
            status = FeedApi.OWNER;
            int count = 0;
            for (FeedApi.Post other : feed.posts.values()) {
                if (other.type == FeedApi.RESPONSE && other.assignmentId == p.id && other.published) count++;
            }
            n.addProperty("arCount", count);
        } else if (response != null && response.published) {
            status = response.status;
            n.addProperty("arId", response.id);
            n.addProperty("arFeedbackCount", response.feedback.size());
            if (response.obtainedGrade != null) n.addProperty("obtainedGrade", response.obtainedGrade);
        } else {
            status = assignment.dueDate < System.currentTimeMillis() ? FeedApi.DUE_DATE_PASSED : FeedApi.SUBMIT;
        }
        if (p.type == FeedApi.RESPONSE) {
            // the teacher grades a student linked to a name of the assignment's boards; the student or the teacher deletes it
            boolean linked = false;
            for (FeedApi.Feed f : feed.feeds) {
                if (f.postId == assignment.id && f.boardId > 0) linked |= backend.boards.linkedEntries(f.boardId, p.userId) > 0;
            }
            n.addProperty("isLinked", linked);
            n.addProperty("arDeleteEnabled", p.userId == viewerId || assignment.userId == viewerId);
        }
        JsonObject state = new JsonObject();
        state.addProperty("id", status);
        state.addProperty("acceptingDocsEnabled", true);
        n.add("assignmentResponseStatus", state);
    }
}

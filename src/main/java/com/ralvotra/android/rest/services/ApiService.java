/*
 * Declares the Retrofit contract the app uses to reach its backend under the /midl, /userservice
 * and /mediaservice path prefixes, covering users, boards and classes, feeds, grades, attendance,
 * chat, notifications and media. Retrofit turns each annotated method into a Call. The annotations
 * build the path, path segments, query string and body. The declared return type picks the model
 * the reply is mapped into. Most JSON calls send an explicit Content-type header, while multipart
 * uploads, some chat calls and the downloads don't. Several endpoints are declared more than once
 * with different parameters or result types, and the caller's choice of method decides which form
 * is sent.
 */
package com.ralvotra.android.rest.services;

import com.google.gson.JsonObject;
import com.ralvotra.android.chat.ChatSeverModel;
import com.ralvotra.android.rest.PostEngagementResponse;
import com.ralvotra.android.rest.RequestModel.AcceptReject;
import com.ralvotra.android.rest.RequestModel.ActivityLog;
import com.ralvotra.android.rest.RequestModel.AddMemberRequest;
import com.ralvotra.android.rest.RequestModel.AddNoteRequest;
import com.ralvotra.android.rest.RequestModel.AddStudentRequest;
import com.ralvotra.android.rest.RequestModel.AddTermRequestModel;
import com.ralvotra.android.rest.RequestModel.AlllowMemberConnectRequest;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.CancelAdminRequest;
import com.ralvotra.android.rest.RequestModel.ChangePasswordModel;
import com.ralvotra.android.rest.RequestModel.ChangeUniversityRequest;
import com.ralvotra.android.rest.RequestModel.ChatGPTModel;
import com.ralvotra.android.rest.RequestModel.CheckUserName;
import com.ralvotra.android.rest.RequestModel.CreateBoardRequest;
import com.ralvotra.android.rest.RequestModel.CreateCategoryRequest;
import com.ralvotra.android.rest.RequestModel.CreateNewAssignment;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.RequestModel.CreateNewResponse;
import com.ralvotra.android.rest.RequestModel.DisableAccount;
import com.ralvotra.android.rest.RequestModel.EventConfirmationRequest;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.RequestModel.FollowRequestAction;
import com.ralvotra.android.rest.RequestModel.GradeDetails;
import com.ralvotra.android.rest.RequestModel.HandShakeSalt;
import com.ralvotra.android.rest.RequestModel.ImpressionRequest;
import com.ralvotra.android.rest.RequestModel.InAppPurchaseRequest;
import com.ralvotra.android.rest.RequestModel.InitUserDataRequest;
import com.ralvotra.android.rest.RequestModel.InstitutionalDirectoryRequest;
import com.ralvotra.android.rest.RequestModel.InviteMember;
import com.ralvotra.android.rest.RequestModel.LinkUnlinkRequest;
import com.ralvotra.android.rest.RequestModel.LoginRequest;
import com.ralvotra.android.rest.RequestModel.LogoutRequest;
import com.ralvotra.android.rest.RequestModel.MakeAdmin;
import com.ralvotra.android.rest.RequestModel.MediaUploadExistRequest;
import com.ralvotra.android.rest.RequestModel.ObtainGradeRequest;
import com.ralvotra.android.rest.RequestModel.OverRideRequestModel;
import com.ralvotra.android.rest.RequestModel.OverRideReturnRequestModel;
import com.ralvotra.android.rest.RequestModel.PayementRequest;
import com.ralvotra.android.rest.RequestModel.PinUnpinPost;
import com.ralvotra.android.rest.RequestModel.PreviewRequestModel;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RequestModel.RemoveAdmin;
import com.ralvotra.android.rest.RequestModel.ReportRequestModel;
import com.ralvotra.android.rest.RequestModel.SaveAttendanceModel;
import com.ralvotra.android.rest.RequestModel.SortBoardRequest;
import com.ralvotra.android.rest.RequestModel.SortNameListRequest;
import com.ralvotra.android.rest.RequestModel.SubmitRequestMannual;
import com.ralvotra.android.rest.RequestModel.SubmitUnivercityGoogleRequest;
import com.ralvotra.android.rest.RequestModel.UpdateAttendanceRequest;
import com.ralvotra.android.rest.RequestModel.UpdateCategoryRequest;
import com.ralvotra.android.rest.RequestModel.UpdateInfoUserRequest;
import com.ralvotra.android.rest.RequestModel.UserTaggingInChat;
import com.ralvotra.android.rest.RequestModel.ValidateCode;
import com.ralvotra.android.rest.Response.AdPositions;
import com.ralvotra.android.rest.Response.Assignment;
import com.ralvotra.android.rest.Response.AttendanceItem;
import com.ralvotra.android.rest.Response.AttendanceUserList;
import com.ralvotra.android.rest.Response.BoardBasicData;
import com.ralvotra.android.rest.Response.BoardFiles;
import com.ralvotra.android.rest.Response.ClassSearchResponse;
import com.ralvotra.android.rest.Response.CommentNewsModel;
import com.ralvotra.android.rest.Response.CommonResponse;
import com.ralvotra.android.rest.Response.Country;
import com.ralvotra.android.rest.Response.CsvModel;
import com.ralvotra.android.rest.Response.Data;
import com.ralvotra.android.rest.Response.DataExplore;
import com.ralvotra.android.rest.Response.Datam;
import com.ralvotra.android.rest.Response.EmailReportResponse;
import com.ralvotra.android.rest.Response.FileTypes;
import com.ralvotra.android.rest.Response.FollowUserRequestList;
import com.ralvotra.android.rest.Response.FollowingModel.NotificationModel;
import com.ralvotra.android.rest.Response.GroupChatModel;
import com.ralvotra.android.rest.Response.MailResponse;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.MostEngagingUserList;
import com.ralvotra.android.rest.Response.NameList;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.Response.PayementModel.PayementUrl;
import com.ralvotra.android.rest.Response.Progress.SubmitReportResponse;
import com.ralvotra.android.rest.Response.ProgressDetailListing;
import com.ralvotra.android.rest.Response.ProgressDetailResponse;
import com.ralvotra.android.rest.Response.ProgressListUserDetail;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.Response.StudentAttendanceItem;
import com.ralvotra.android.rest.Response.Subject.SubjectData;
import com.ralvotra.android.rest.Response.SuggestedUserList;
import com.ralvotra.android.rest.Response.TermDetailResponse;
import com.ralvotra.android.rest.Response.UnivercityEngagementLevelList;
import com.ralvotra.android.rest.Response.UniversityAdd;
import com.ralvotra.android.rest.Response.UpdateData;
import com.ralvotra.android.rest.Response.UpdatePrimePackage;
import com.ralvotra.android.rest.model.BoardMemberModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.BoardWithCategory;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.CategoryTerm;
import com.ralvotra.android.rest.model.ChatMedia;
import com.ralvotra.android.rest.model.ChatRelation;
import com.ralvotra.android.rest.model.CreateEventRequest;
import com.ralvotra.android.rest.model.DeleteFileResponse;
import com.ralvotra.android.rest.model.DepartmentListResponse;
import com.ralvotra.android.rest.model.EditTermResponse;
import com.ralvotra.android.rest.model.ExtraInfoMapModel;
import com.ralvotra.android.rest.model.FollowModel;
import com.ralvotra.android.rest.model.Grade;
import com.ralvotra.android.rest.model.HashTagModel;
import com.ralvotra.android.rest.model.InitUserResponseModel;
import com.ralvotra.android.rest.model.JoinedBoardModel;
import com.ralvotra.android.rest.model.LikeViewUserModel;
import com.ralvotra.android.rest.model.LogoutResponse;
import com.ralvotra.android.rest.model.MoveBoardRequest;
import com.ralvotra.android.rest.model.NameListMarksObtained;
import com.ralvotra.android.rest.model.NewsListResponse;
import com.ralvotra.android.rest.model.PreventText;
import com.ralvotra.android.rest.model.PromotionAtProfile;
import com.ralvotra.android.rest.model.TermModel;
import com.ralvotra.android.rest.model.UniversityListResponse;
import com.ralvotra.android.rest.model.UserBoardResponse;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.rest.model.groupinfo.GroupInfoResponse;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation from these annotations when Retrofit.create is called with
 * this interface. Each returned Call runs one request: execute blocks the calling thread, and
 * enqueue delivers the result to a callback. A Call that has already run must be cloned before it
 * can be sent again. Paths with a leading slash resolve from the host root of the base URL, and
 * paths without one resolve relative to the base URL's path.
 */
public interface ApiService {

    // attendence all mmeber Data
    @GET("/midl/api/v3/board/attendee-member")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<AttendanceUserList>>> getAllMemberData(@Query("page") int page, @Query("boardAttendanceConfigId") int boardAttendanceConfigId, @Query("size") int size, @Query("memberType") String memberType);

    // get terms for board
    @GET("/midl/api/v3/grade/term/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<TermModel>>> termList(@Path("boardId") int boardId);

    // get term years
    @GET("/midl/api/v3/grade/term/year")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<String>>> termListYear();

    // create Event
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/event")
    Call<ResponseModel<List<NewsModel>>> createEvent(@Body CreateEventRequest createBoardRequest);

    // get event joined list
    @GET("/midl/api/v3/event/{eventId}/attendee/confirmation")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<LikeViewUserModel>>> getEventAttendeeJoined(@Path("eventId") int eventId, @Query("page") int page,@Query("size") int size);

    // delete terms for board
    @DELETE("/midl/api/v3/grade/term/detail/{termID}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<String>> deleteTermByTermID(@Path("termID") long termID);

    // term detail for editing
    @GET("/midl/api/v3/grade/term/detail/{termID}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<EditTermResponse>> editTermDetailByTermID(@Path("termID") long termID);

    //get term categories
    @GET("/midl/api/v3/grade/term/category/all")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<CategoryTerm>>> getCategoryList();

    // get term category detail
    @GET("/midl/api/v3/grade/term/category/{termId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<TermDetailResponse>>> getTermDetail(@Path("termId") int termId);

    /**
     * Completes the trio of calls on grade/term/detail/{termID}. GET editTermDetailByTermID loads
     * a term, this PUT replaces it with the AddTermRequestModel body, and DELETE
     * deleteTermByTermID removes it. The id here is a long, while termList and getTermDetail take
     * int ids. The reply is parsed as a list of TermModel rather than the single edited term.
     */
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/grade/term/detail/{termID}")
    Call<ResponseModel<List<TermModel>>> editTermWithTermID(@Path("termID") long termID, @Body AddTermRequestModel addTermRequestModel);


    //Add Node
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/add-update-attencenote")
    Call<ResponseModel<AttendanceUserList>> addNode(@Body AddNoteRequest addNoteRequest);

    // basic board data
    @GET("/midl/api/v3/board-basicdata/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<BoardBasicData>> boardBasicData(@Path("id") int boardId, @Query("dataKeys") String dataKeys);

    //get Ads Position
    @GET("/userservice/api/v3/ads/config")
    @Headers("Content-type: application/json")
    Call<ResponseModel<AdPositions>> getAdsPosition();

    // create  Term for board
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/grade/term/category")
    Call<ResponseModel<List<TermModel>>> createTerm(@Body AddTermRequestModel addTermRequestModel);


    // create  grade
    @Headers("Content-type: application/json")
    @POST("/midl/api/v4/grade")
    Call<ResponseModel<Grade>> createGrade(@Body GradeDetails createGradeRequest);

    // grade details
    @GET("/midl/api/v4/grade/detail/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<GradeDetails>> getGradeDetails(@Path("id") int id);

    /**
     * Posts the UserTaggingInChat body to the user service's user-tag/create path. The reply's
     * data is read as a plain String, so the reply carries no model beyond that string.
     */
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/user-tag/create")
    Call<ResponseModel<String>> userTaggingInChat(@Body UserTaggingInChat userTaggingInChat);

    //    Add Member by Student
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/class/namelist")
    Call<ResponseModel<NameList>> addStudentNameList(@Body AddStudentRequest addStudentRequest);

    //    REFRESH ATTENDANCE data
    @GET("/midl/api/v3/board/attendance/{boardAttendanceConfigId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<AttendanceItem>> getRefreshAttendanceData(@Path("boardAttendanceConfigId") int boardAttendanceConfigId);

    // all explored data
    @GET("/midl/api/v3/explore")
    @Headers("Content-type: application/json")
    Call<ResponseModel<DataExplore>> getExploreDetail();


    // Promotion At Profile
    @GET("/userservice/api/v3/user/promotion-at-profile")
    @Headers("Content-type: application/json")
    Call<ResponseModel<PromotionAtProfile>> getPromoterDetail(@Query("userId") int userId);

//    Obtain Mark Grade
    @Headers("Content-type: application/json")
    @POST("/midl/api/v4/assignment/response/updateObtainedGrade")
    Call<ResponseModel<NewsModel>> updateGrade(@Body ObtainGradeRequest obtainGradeRequest);

    //    Create New Assigment
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/assignment")
    Call<ResponseModel<Assignment>> createNewAssigment(@Body CreateNewAssignment createNewAssignment);

    // attendence start Data
    @GET("/midl/api/v3/board/attendance/code/{boardAttendanceConfigId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<AttendanceItem>> getAttendanceCode(@Path("boardAttendanceConfigId") int boardAttendanceConfigId, @Query("autoMode") boolean autoMode);

    // board basic Information
    @GET("/midl/api/v3/board/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<BoardModel>> getBoardDetail(@Path("boardId") int boardId);

    //    Progress report list
    @GET("/midl/api/v3/class/dp_report/initiated/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<ProgressDetailResponse>>> getProgressDetailList(@Path("id") int id);

    //    Progress report list for member only
    @GET("/midl/api/v3/class/member/dp_report/initiated/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<ProgressDetailResponse>>> getProgressDetailListMember(@Path("id") int id);

    //    Progress report responses of the name list
    @GET("/midl/api/v3/class/dp_report/namelist_response/{classId}/{dpReportUserMappingId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<ProgressListUserDetail>>> getProgressUserDetailList(@Path("classId") int classId,
                                                                                @Path("dpReportUserMappingId") int dpReportUserMappingId);

    //    Assignment Responsn List
    @GET("/midl/api/v3/assignment/response")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getAssignmentResponseList(@Query("virtualNewsId") int virtualNewsId, @Query("idForPage") int page, @Query("timestampForPage") long pageSize);

    // board follower list
    @GET("/midl/api/v3/board/member")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<BoardMemberModel>>> getBoardFollowerList(@Query("boardId") int boardId, @Query("page") int page, @Query("size") int size);

    //    Grade List
    @GET("/midl/api/v4/grade/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<Grade>>> gradeList(@Path("boardId") int boardId);

    //    Grade Listing on Student Side
    @GET("/midl/api/v4/grade/member/{boardId}/{gradeTermId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<Grade>>> gradeListStudent(@Path("boardId") int boardId, @Path("gradeTermId") int gradeTermId);

    //    All Progress Report List
    @GET("/midl/api/v3/class/dp_report/history/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<ProgressDetailListing>>> progressList(@Path("boardId") int boardId);

    //    Progress report history for member only
    @GET("/midl/api/v3/class/member/dp_report/history/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<ProgressDetailListing>>> progressListMember(@Path("boardId") int boardId);


    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/assignment/response/{id}/reject")
    Call<ResponseModel<String>> rejectAssignemt(@Path("id") int id);

    //    create response
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/assignment/response")
    Call<ResponseModel<NewsModel>> createNewResponse(@Body CreateNewResponse createNewResponse);

    // Delete Board API
    @DELETE("/midl/api/v3/board")
    @Headers("Content-type: application/json")
    Call<ResponseModel<UserDetailModel>> deleteBoard(@Query("userId") Integer userId, @Query("id") Integer boardId);

    /**
     * Publishes the assignment response named by the {id} segment with a bodiless POST, so
     * Retrofit sends an empty body. The reply is mapped into NewsModel, the type createNewResponse
     * also returns. publishAssignemt does the same for the assignment itself but yields a list.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/assignment/response/{id}/publish")
    Call<ResponseModel<NewsModel>> publishAssignemtResponse(@Path("id") int id);

    // blocked user list
    @GET("/userservice/api/v3/user/blocked-users")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<UserModel>>> getBlockUserList(@Query("userId") int userId, @Query("page") int pageSize, @Query("size") int size);

    /**
     * Reads a user's board list and maps the whole reply straight into UserBoardResponse, with no
     * ResponseModel wrapper. getUserBoards hits the same path with the same query names, so only
     * the return type decides which model the JSON lands in. userId is a primitive int here, so it
     * is always sent.
     */
    @GET("/midl/api/v3/board")
    @Headers("Content-type: application/json")
    Call<UserBoardResponse> getBoards(@Query("userId") int userId, @Query("isArchived") boolean isArchived);

    /**
     * Sends the same request as getBoards but reads the reply as a ResponseModel holding a list of
     * BoardModel. userId is a boxed Integer, and Retrofit drops a null query value. Passing null
     * therefore leaves only isArchived, e.g. /midl/api/v3/board?isArchived=false.
     */
    @GET("/midl/api/v3/board")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<BoardModel>>> getUserBoards(@Query("userId") Integer userId, @Query("isArchived") boolean isArchived);

    // boards grouped by category
    @GET("/midl/api/v3/boardNew")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<BoardWithCategory>>> getUserBoardsWithCategory(@Query("userId") Integer userId,
                                                                           @Query("isArchived") boolean isArchived);


    //    Progress report template
    @GET("/midl/api/v3/class/dp_report/user/report_template/{dpReportId}/{dpReportUserMappingId}/{nameListId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<SubmitReportResponse>> getReportTemplete(@Path("dpReportId") int dpReportId, @Path("dpReportUserMappingId") int dpReportUserMappingId, @Path("nameListId") int nameListId);


    //    Progress report template for member only
    @GET("/midl/api/v3/class/member/dp_report/user/report_template/{dpReportId}/{dpReportUserMappingId}/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<SubmitReportResponse>> getReportTempleteMember(@Path("dpReportId") int dpReportId, @Path("dpReportUserMappingId") int dpReportUserMappingId, @Path("boardId") int boardId);

    //    Report Template
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/class/dp_report/user/response_submitted/{dpReportUserMappingId}")
    Call<ResponseModel<Map<String, String>>> saveReportTemplete(@Path("dpReportUserMappingId") int dpReportUserMappingId, @Body SubmitReportResponse submitReportResponse);


    /**
     * Posts a news comment as multipart form data. Each argument is a ready-made
     * MultipartBody.Part, so the caller sets every part's name and content type. Retrofit skips a
     * null part, which lets optional fields such as parentId or the media parts be left out. No
     * JSON Content-type header is set, because the multipart encoding supplies its own type with a
     * boundary.
     */
    @Multipart
    @POST("/midl/api/v3/news/comment")
    Call<ResponseModel<CommentNewsModel>> sendComment(@Part MultipartBody.Part media_id,
                                                      @Part MultipartBody.Part content,
                                                      @Part MultipartBody.Part media_ids,
                                                      @Part MultipartBody.Part virtualNewsId,
                                                      @Part MultipartBody.Part parentId);

    /**
     * Sends feedback on an assignment response in the same multipart shape as sendComment, without
     * the news and parent parts. assignmentResponseId is itself a form part, not a path segment.
     * The reply uses CommentNewsModel, so feedback and comments share one model, and
     * getFeedBackAssignment reads the feedback back in pages.
     */
    @Multipart
    @POST("/midl/api/v3/assignment/response/feedback")
    Call<ResponseModel<CommentNewsModel>> sendFeedBack(@Part MultipartBody.Part media_id,
                                                       @Part MultipartBody.Part content,
                                                       @Part MultipartBody.Part media_ids,
                                                       @Part MultipartBody.Part assignmentResponseId);

    // put board
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/board/{id}")
    Call<ResponseModel<BoardModel>> updateBoard(@Path("id") Integer id, @Body CreateBoardRequest createBoardRequest);

    // update category grade
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v4/grade/{id}")
    Call<ResponseModel<Grade>> updateGrade(@Path("id") int id, @Body GradeDetails createGradeRequest);



    // allow member or admin to allow join
    @Headers("Content-type: application/json")
    @PATCH("/midl/api/v3/board/{boardId}")
    Call<ResponseModel<BoardModel>> allowMemberConnect(@Path("boardId") int boardId,
                                                       @Body AlllowMemberConnectRequest alllowMemberConnectRequest);

    // Create Board API
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board")
    Call<ResponseModel<BoardModel>> createBoard(@Body CreateBoardRequest createBoardRequest);

    // Create board category
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/class/category")
    Call<ResponseModel<CategoryHeaderModel>> createCategory(@Body CreateCategoryRequest createCategoryRequest);

    //    Delete Full board category
    @DELETE("/midl/api/v3/class/category/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> deleteCategory(@Path("id") long id,
                                                            @Query("isArchive") boolean symbol);


    //    Move boards into category
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/category/addclass/{boardCategoryId}")
    Call<ResponseModel<Map<String, String>>> moveBoard(@Path("boardCategoryId") long boardCategoryId,
                                                       @Body MoveBoardRequest moveBoardRequest);


    //    Sort boards in category
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/category/class/sort/{boardCategoryId}")
    Call<ResponseModel<Map<String, String>>> sortBoard(@Path("boardCategoryId") long boardCategoryId,
                                                       @Body SortBoardRequest sortBoardRequest);


    //    Create Report
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/class/dp_report/initiated/{dpReportClassMappingId}")
    Call<ResponseModel<ProgressDetailResponse>> submitNewReport(@Path("dpReportClassMappingId") int dpReportClassMappingId);

    // Update category
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/category/{id}")
    Call<ResponseModel<CategoryHeaderModel>> editCategoryName(@Path("id") long id,
                                                              @Body UpdateCategoryRequest updateCategoryRequest);

    /**
     * Loads one assignment response by its id. The reply is mapped into NewsModel, the same type
     * that getAssignmentResponseList and createNewResponse use for responses.
     */
    @GET("/midl/api/v3/assignment/response/{assignmentResponseId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<NewsModel>> getAssigmentDetailResponse(@Path("assignmentResponseId") int assignmentResponseId);

    /**
     * Pages through the feedback on one assignment response, with page and size in the query. For
     * example, id 42, page 1 and size 10 yield /assignment/response/42/feedback?page=1&size=10.
     */
    @GET("/midl/api/v3/assignment/response/{id}/feedback")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<CommentNewsModel>>> getFeedBackAssignment(@Path("id") int id,
                                                                      @Query("page") int page,
                                                                      @Query("size") int size);

    /**
     * Deletes a progress report by id under class/dp_report/report/{id}. The reply is the report
     * model rather than a status map. sendUserReport uses the same report prefix with a GET and
     * two path segments, so the HTTP method and segment count keep the two apart.
     */
    @DELETE("/midl/api/v3/class/dp_report/report/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<ProgressDetailResponse>> deleteReport(@Path("id") int id);


    /**
     * Fetches a board's class name list. Unlike most GETs here, no Content-type header is
     * declared, but a GET carries no body, so the missing header changes no content.
     */
    @GET("/midl/api/v3/class/namelist/{boardId}")
    Call<ResponseModel<List<NameList>>> getNameList(@Path("boardId") int boardId);

    /**
     * Issues the same GET as getNameList but maps each entry into NameListMarksObtained. A caller
     * that needs obtained marks reads the same JSON through that model.
     */
    @GET("/midl/api/v3/class/namelist/{boardId}")
    Call<ResponseModel<List<NameListMarksObtained>>> getMarksObtainedNameList(@Path("boardId") int boardId);


    // Class list typehead
    @GET("/midl/api/v3/board/typeahead?")
    @Headers("Content-type: application/json")
    Call<ClassSearchResponse> getClassList(@Query("code") String code);

    // upload CSV data to name list
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/class/namelist/csv/{id}")
    Call<ResponseModel<List<OverRideRequestModel>>> uploadCSVData(@Path("id") int id, @Body PreviewRequestModel previewRequestModel);


    //    mark unmark real id
    @Headers("Content-type: application/json")
    @PATCH("/midl/api/v3/class/namelist/link-unlink/{id}")
    Call<ResponseModel<NameList>> linkUnlink(@Path("id") int id,
                                             @Body LinkUnlinkRequest linkUnlinkRequest);

    //    link member to name list entry
    @Headers("Content-type: application/json")
    @PATCH("/midl/api/v3/class/namelist/link-member/{id}")
    Call<ResponseModel<NameList>> linkStudent(@Path("id") int id);

    /**
     * Creates a group chat from just a name, which rides in the query string rather than a body.
     * The path has no leading slash, so it resolves against the base URL's path. When the base URL
     * is a bare host, both forms reach the same endpoint.
     */
    @POST("midl/api/v3/chat/group")
    Call<ResponseModel<GroupChatModel>> createGroupChat(@Query("name") String groupName);

    @Multipart
    @POST("midl/api/v3/chat/group")
    Call<ResponseModel<GroupChatModel>> createGroupChat(@Part MultipartBody.Part file,
                                                        @Query("name") String groupName);

    /**
     * Posts an InstitutionalDirectoryRequest under class/namelist/institution_directory/{id}. The
     * reply is a list of OverRideRequestModel, the same type that uploadCSVData and
     * addMemberByList return.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/class/namelist/institution_directory/{id}")
    Call<ResponseModel<List<OverRideRequestModel>>> createInstitutionalDirectory(@Path("id") int id, @Body InstitutionalDirectoryRequest institutionalDirectoryRequest);

    /**
     * Reads the directory back as CsvModel rows. The path is class/institution_directory/{id} and
     * lacks the namelist segment that createInstitutionalDirectory uses, so the two calls don't
     * share a URL.
     */
    @GET("/midl/api/v3/class/institution_directory/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<CsvModel>>> getInstitutionalDirectory(@Path("id") int id);


    //  update no fill data in name list
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/namelist/override-data/{id}")
    Call<ResponseModel<List<NameList>>> overRideData(@Path("id") int id, @Body OverRideReturnRequestModel overRideReturnRequestModel);

    /**
     * Adds members to a name list from the AddMemberRequest body. No id appears in the path or
     * query, so the body is the request's only input. Like uploadCSVData, the reply is a list of
     * OverRideRequestModel.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/class/namelist/by-member")
    Call<ResponseModel<List<OverRideRequestModel>>> addMemberByList(@Body AddMemberRequest addMemberRequest);

    // class members from name list
    @GET("/midl/api/v3/class/namelist/classmember/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<UserModel>>> getMemberFromList(@Path("boardId") int boardId);

    //    sort name list
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/namelist/sort/{id}")
    Call<ResponseModel<List<NameList>>> sortNameList(@Path("id") int id,
                                                     @Body SortNameListRequest sortNameListRequest);

    // Email Report API
    @Headers("Content-type: application/json")
    @GET("/midl/api/v3/class/dp_report/report/{boardId}/{nameListId}")
    Call<ResponseModel<EmailReportResponse>> sendUserReport(@Path("boardId") int boardId, @Path("nameListId") int nameListId);

    /**
     * Deletes a post, with the newsId argument filling the {id} path segment. The reply is a
     * string map whose keys come from the server.
     */
    @Headers("Content-type: application/json")
    @DELETE("/midl/api/v3/news/{id}")
    Call<ResponseModel<Map<String, String>>> deleteNews(@Path("id") int newsId);

    /**
     * Turns comments off or on for one post through the query flag, e.g.
     * /news/disable-comment/7?commentDisableToggle=true. The PUT has no body, so Retrofit sends an
     * empty one, and the updated post comes back as NewsModel.
     */
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/news/disable-comment/{virtualNewsId}")
    Call<ResponseModel<NewsModel>> disableComment(@Path("virtualNewsId") int virtualNewsId, @Query("commentDisableToggle") boolean commentDisableToggle);

    /**
     * Edits a post by sending a CreateNewPost body, the same model createNewPost uses. id is a
     * boxed Integer bound to a path segment. Retrofit throws IllegalArgumentException for a null
     * path value when the request is built, so a real id has to be passed.
     */
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/news/{id}")
    Call<ResponseModel<List<NewsModel>>> editNews(@Path("id") Integer id, @Body CreateNewPost createNewPost);

    /**
     * Reads a count for a virtual news item as a string map. The path lacks a leading slash, so it
     * resolves against the base URL's path. The id is boxed, and a null value is rejected when the
     * request is built.
     */
    @GET("midl/api/v3/news/virtualNewsCount/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> editNewsVirtualCount(@Path("id") Integer virtualNewsId);

    /**
     * Deletes one comment. The argument, though named newsId, goes into the {id} segment of the
     * news/comment path.
     */
    @DELETE("/midl/api/v3/news/comment/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> deleteComment(@Path("id") int newsId);

    /**
     * Removes a single feedback entry and needs both ids. For example, response 12 and feedback 3
     * give /assignment/response/12/feedback/3.
     */
    @DELETE("/midl/api/v3/assignment/response/{assignmentResponseId}/feedback/{feedbackId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> deleteFeedback(@Path("assignmentResponseId") int assignmentResponseId, @Path("feedbackId") int feedbackId);

    /**
     * Deletes a whole assignment response by id, whereas deleteFeedback targets one feedback entry
     * under a response.
     */
    @Headers("Content-type: application/json")
    @DELETE("/midl/api/v3/assignment/response/{assignmentResponseId}")
    Call<ResponseModel<Map<String, String>>> deleteResponse(@Path("assignmentResponseId") int assignmentResponseId);

    /**
     * Edits a name-list entry with PUT class/namelist/{id}, reusing the AddStudentRequest model
     * that addStudentNameList posts. deleteStudent uses the same path with DELETE.
     */
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/namelist/{id}")
    Call<ResponseModel<NameList>> editStudentName(@Path("id") int id,
                                                  @Body AddStudentRequest addStudentRequest);

    // Email attendance report
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/attendance/send-report/{boardId}")
    Call<ResponseModel<MailResponse>> sendAttenadancemail(@Path("boardId") int boardId);

    //    Obtain Marks Mail Report API
    @GET("/midl/api/v4/grade/report/{boardId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<MailResponse>> gradeMail(@Path("boardId") int boardId);

    //    Grade Delete
    @DELETE("/midl/api/v4/grade/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<String>> gradeDelete(@Path("id") int id);

    //    Get All Media inside board
    @GET("/midl/api/v3/board/media")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<MediaModel>>> boardFiles(@Query("boardId") int boardId,
                                                     @Query("mediaType") String mediaType,
                                                     @Query("seeMore") boolean seeMore,
                                                     @Query("page") int page, @Query("size") int size);

    //    Request admin for thes board
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/admin/invitation")
    Call<ResponseModel<BoardModel>> makeAdmin(@Body MakeAdmin makeAdmin);

    /**
     * Removes a board's admin from the RemoveAdmin body. makeAdmin and cancelAdmin share the
     * board/admin prefix, and all three return the updated BoardModel.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/admin/remove")
    Call<ResponseModel<BoardModel>> removeAdmin(@Body RemoveAdmin removeAdmin);

    //    Cancel invitation
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/admin/cancel-invitation")
    Call<ResponseModel<BoardModel>> cancelAdmin(@Body CancelAdminRequest cancelAdminRequest);

    //    Get all media in the user's boards
    @GET("/midl/api/v3/existing-media-inboards/{userId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<BoardFiles>>> allBoardFiles(@Path("userId") int userId);

    //    Search media in boards
    @GET("/midl/api/v3/search-media-inboards")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<BoardFiles>>> searchBoardMediaFile(@Query("userId") int userId, @Query("mediaName") String mediaName);

    /**
     * Sends a raw Gson JsonObject as a PATCH body, so the caller decides which profile fields are
     * present and only those members are serialized. updateprofile sends the same kind of object
     * with PUT. The reply maps into UserDetailModel, and a null id fails when the request is
     * built.
     */
    @Headers("Content-type: application/json")
    @PATCH("/userservice/api/v3/user/{id}")
    Call<ResponseModel<UserDetailModel>> updateprofileSetting(@Path("id") Integer id,
                                                              @Body JsonObject jsonObject);

    // join board
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/join")
    Call<ResponseModel<JoinedBoardModel>> joinBoard(@Body BoardJoinedRequestModel boardJoinedRequestModel);

    // joined boards
    @GET("/midl/api/v3/board/joined")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<JoinedBoardModel>>> getJoinedBoards(@Query("userId") int userId,
                                                                @Query("page") int page,
                                                                @Query("size") int size);

    /**
     * Blocks or unblocks a user, with blockToggle=true or false in the query and no body sent. The
     * return type is the raw ResponseModel, so its data has no generic type and is read untyped.
     */
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/block/{userId}")
    Call<ResponseModel> BlockUser(@Path("userId") int userId,
                                  @Query("blockToggle") boolean blockToggle);

    /**
     * PATCHes the same user/{userId} path as updateprofileSetting but with a typed DisableAccount
     * body, so only the body separates the two calls. The raw ResponseModel leaves the reply's
     * data untyped.
     */
    @Headers("Content-type: application/json")
    @PATCH("/userservice/api/v3/user/{userId}")
    Call<ResponseModel> disableUser(@Path("userId") int userId, @Body DisableAccount disableAccount);

    /**
     * Sends a board accept or reject decision as the AcceptReject body via POST
     * board/request-action. Despite the get prefix, the call changes state, and the updated board
     * comes back as BoardModel.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/request-action")
    Call<ResponseModel<BoardModel>> getAcceptReject(@Body AcceptReject acceptReject);

    // board join requests
    @GET("/midl/api/v3/board/join/request")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<Data>>> getBoardRequest(@Query("userId") int userId,
                                                    @Query("page") int page,
                                                    @Query("size") int size);

    @DELETE("/midl/api/v3/notification/{id}")
    Call<ResponseModel<Map<String, String>>> deleteNotification(@Path("id") int notificationId);

    // leave board
    @HTTP(method = "DELETE", path = "/midl/api/v3/board/join", hasBody = true)
    Call<ResponseModel<JoinedBoardModel>> unJoinBoard(@Body BoardJoinedRequestModel boardJoinedRequestModel);

    // Delete all notifications of a category
    @DELETE("/midl/api/v3/notification")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> deleteAll(@Query("userId") int userId, @Query("category") String category);

    //Delete Attendance
    @DELETE("/midl/api/v3/board/attendance/{boardAttendanceConfigId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> deleteAttendance(@Path("boardAttendanceConfigId") int boardAttendanceConfigId);

    // Delete Student
    @DELETE("/midl/api/v3/class/namelist/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> deleteStudent(@Path("id") int id);

    //    Get All Notification List
    @GET("/midl/api/v3/notification")
    @Headers("Content-type: application/json")
    Call<ResponseModel<com.ralvotra.android.rest.Response.FollowingModel.Data>> getNotification(@Query("userId") int userId, @Query("notificationCategory") String notificationCategory, @Query("page") int page, @Query("size") int size);

    //    Get All Notification List
    @GET("/midl/api/v3/notification")
    @Headers("Content-type: application/json")
    Call<NotificationModel> getYouNotification(@Query("userId") int userId, @Query("notificationCategory") String notificationCategory, @Query("page") int page, @Query("size") int size);

    // attendance report preview
    @Headers("Content-type: application/json")
    @GET("/midl/api/v3/board/attendance/report/preview/{id}")
    Call<ResponseModel<MediaModel>> getMediaPathAttendancReport(@Path("id") int id);

    // register user
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user")
    Call<ResponseModel<UserDetailModel>> registerUser(@Body RegistrationRequest body);

    // User Login
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/login")
    Call<ResponseModel<UserDetailModel>> loginUser(@Body LoginRequest body);

    // Forgot password
    @Headers("Content-type: application/json")
    @POST("userservice/api/v3/user/forgotPassword")
    Call<ResponseModel> forgotPassword(@Query("usernameOrEmail") String usernameOrEmail);

    // Change password
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/changePassword")
    Call<ResponseModel> changePassword(@Body ChangePasswordModel changePasswordModel);

    // AI chat message
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/ai-connect")
    Call<ResponseModel<String>> chatGPTMessage(@Body ChatGPTModel chatGPTModel);

    // chat history since timestamp
    @GET("/userservice/api/v3/chat/history")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<ChatSeverModel>>> chatHistory(@Query("timestamp") long serverTimestamp);

    // check unique user
    @GET("userservice/api/v3/user/checkunique")
    @Headers("Content-type: application/json")
    Call<CommonResponse> checkUniqueUser(@Query("type") String type,
                                         @Query("value") String value);

    // updateUserInfo
    @Headers("Content-type: application/json")
    @PUT("/userservice/api/v3/user/updateinfo/{userId}")
    Call<ResponseModel<UpdateData>> updateUserInfo(@Path("userId") int userId, @Body UpdateInfoUserRequest updateInfoUserRequest);

    // send verification link
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/verfication-link/{id}")
    Call<ResponseModel<ExtraInfoMapModel>> verifyEmail(@Path("id") int id);

    /**
     * Reports a post by posting a ReportRequestModel to news/poke. reportUser posts the same model
     * type to user/poke, so the path alone decides whether a post or a user is reported.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/news/poke")
    Call<ResponseModel<ExtraInfoMapModel>> report(@Body ReportRequestModel reportRequestModel);

    // report user
    @Headers("Content-type: application/json")
    @POST("userservice/api/v3/user/poke")
    Call<ResponseModel<ExtraInfoMapModel>> reportUser(@Body ReportRequestModel reportRequestModel);

    /**
     * Archives or restores a board category, with isArchive=true or false as the query parameter.
     * The PUT has no body, so Retrofit sends an empty one. deleteCategory passes the same
     * isArchive flag on its DELETE.
     */
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/category/isArchive/{id}")
    Call<ResponseModel<Map<String, String>>> archiveCategory(@Path("id") long id, @Query("isArchive") boolean symbol);

    // Archive board
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/archive-board/{id}")
    Call<CommonResponse> archiveBoard(@Path("id") Integer id, @Body CreateBoardRequest createBoardRequest);

    // unArchive board
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/un-archive-board/{id}")
    Call<CommonResponse> unArchiveBoard(@Path("id") Integer id, @Body CreateBoardRequest createBoardRequest);

    /**
     * Renames a group chat, with the group id as a path segment and the new name as a query
     * parameter. The updated group comes back as GroupChatInfo, not the GroupChatModel that
     * createGroupChat yields.
     */
    @POST("midl/api/v3/chat/group/{groupId}")
    Call<ResponseModel<GroupChatInfo>> updateGroupChat(@Path("groupId") int groupId, @Query("name") String groupName);

    /**
     * Overload of updateGroupChat that also uploads one file part, so the file and the name change
     * in one multipart POST. As with createGroupChat, the name-only form stays separate because a
     * multipart method needs at least one part.
     */
    @Multipart
    @POST("midl/api/v3/chat/group/{groupId}")
    Call<ResponseModel<GroupChatInfo>> updateGroupChat(@Part MultipartBody.Part file,
                                                       @Path("groupId") int groupId,
                                                       @Query("name") String groupName);


    /**
     * Posts an InviteMember body to board/add-members and reads a string map back. The parameter
     * is named makeAdmin, but its value is an InviteMember, separate from the MakeAdmin model that
     * makeAdmin sends.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/add-members")
    Call<ResponseModel<Map<String, String>>> inviteAdmin(@Body InviteMember makeAdmin);

    /**
     * Uploads an ActivityLog body and keeps the reply as a raw ResponseBody. No model mapping
     * happens, so the reply's content is left to the caller. The path has no leading slash.
     */
    @Headers("Content-type: application/json")
    @POST("userservice/api/v3/user/log-activity")
    Call<ResponseBody> sendActivityLog(@Body ActivityLog logs);

    // check unique user name list
    @Headers("Content-type: application/json")
    @POST("userservice/api/v3/user/validate-username")
    Call<ResponseModel<SuggestedUserList>> checkUniqueUserName(@Body CheckUserName body);

    /**
     * Posts with no body and no parameters, so Retrofit sends an empty request body. The reply is
     * a string map.
     */
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/profile-crossclick")
    Call<ResponseModel<Map<String, String>>> crossClick();

    // feed tutor suggestions
    @GET("/userservice/api/v3/user/feed-tutor")
    @Headers("Content-type: application/json")
    Call<Datam> getPaginationDataForFeedTutor(@Query("page") Integer page);

    // follow
    @POST("/userservice/api/v3/user/follow")
    @Headers("Content-type: application/json")
    Call<ResponseModel<FollowModel>> follow(@Body FollowRequest followRequest);


    // invite list
    @GET("/userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<Datam> getInviteRequest(@Query("page") int page, @Query("query") String query,
                                 @Query("actionFor") String actionFor,
                                 @Query("boardId") int boardId,
                                 @Query("size") int size);

    // chat search list
    @GET("/userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<Datam> getChatSearchRequest(@Query("page") int page);

    // chat search list with query
    @GET("/userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<Datam> getChatSearchTypeRequest(@Query("page") int page, @Query("query") String query);

    // search list
    @GET("/userservice/api/v3/user/typeahed")
    @Headers("Content-type: application/json")
    Call<Datam> getSearchList(@Query("page") Integer page, @Query("query") String query,
                              @Query("type") String type);

    // search user
    @GET("/userservice/api/v3/user/typeahed")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<UserModel>>> searchUser(@Query("type") String type,
                                                    @Query("query") String query,
                                                    @Query("page") int page,
                                                    @Query("size") int size);

    /**
     * Page-number form of the home feed: page and size select the slice for userId and type.
     * getNewsApi and getNewsNewApi hit the same path with cursor parameters instead, and the
     * server sees only the set the chosen method sends.
     */
    @GET("/midl/api/v4/feed/home")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getNews(@Query("userId") int userId,
                                                 @Query("type") String type,
                                                 @Query("page") int page,
                                                 @Query("size") int size);

    /**
     * Overload of getNews that takes userId as a String and calls the v3 news path, mapping the
     * whole reply into NewsListResponse. Java overload resolution picks this form only when the
     * argument's static type is String.
     */
    @GET("/midl/api/v3/news")
    @Headers("Content-type: application/json")
    Call<NewsListResponse> getNews(@Query("userId") String userId);


    /**
     * Cursor form of the home feed. idForPage carries an item id even though the parameter is
     * named page, pageDirection picks which side of that item to load, and rows caps the count. No
     * page number or timestamp is sent.
     */
    @GET("/midl/api/v4/feed/home")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getNewsApi(@Query("userId") int userId,
                                                    @Query("type") String type,
                                                    @Query("idForPage") int page,
                                                    @Query("pageDirection") String pageDirection,
                                                    @Query("rows") int rows);

    /**
     * Sends the full cursor (idForPage, timestampForPage, pageDirection, rows), an old-style page
     * number and the isprime flag on every call. For example, userId 5, idForPage 120,
     * timestampForPage 98765, rows 20, isprime false and page 2 all go out together as query
     * parameters.
     */
    @GET("/midl/api/v4/feed/home")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getNewsNewApi(@Query("userId") int userId,
                                                       @Query("type") String type,
                                                       @Query("idForPage") int page,
                                                       @Query("timestampForPage") long timestampForPage,
                                                       @Query("pageDirection") String pageDirection,
                                                       @Query("rows") int rows,
                                                       @Query("isprime") boolean isPrime,
                                                       @Query("page") int old_page);

    /**
     * Takes the same query parameters as getNewsNewApi but targets feed/profile rather than
     * feed/home. The path, not the Home in the name, decides which feed is read.
     */
    @GET("/midl/api/v4/feed/profile")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getNewsNewApiHome(@Query("userId") int userId,
                                                           @Query("type") String type,
                                                           @Query("idForPage") int page,
                                                           @Query("timestampForPage") long timestampForPage,
                                                           @Query("pageDirection") String pageDirection,
                                                           @Query("rows") int rows,
                                                           @Query("isprime") boolean isPrime,
                                                           @Query("page") int old_page);

    /**
     * Loads one post by id from the v3 news path, whereas the feed methods use v4 feed paths.
     */
    @GET("/midl/api/v3/news/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<NewsModel>> getNewsDetail(@Path("id") int id);

    /**
     * Page-number form of the hashtag feed. Retrofit URL-encodes query values itself, so hashText
     * is passed as plain text and characters such as #, space or & are escaped on the wire.
     */
    @GET("/midl/api/v4/feed/hashtag")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getHashNews(@Query("hashText") String hashText,
                                                     @Query("page") int page,
                                                     @Query("size") int size);

    /**
     * Cursor form of the hashtag feed, with userId and type added. idForPage, timestampForPage,
     * pageDirection and rows work as in getNewsNewApi, and no page number is sent.
     */
    @GET("/midl/api/v4/feed/hashtag")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getHashNewsNewApi(@Query("userId") int userId,
                                                           @Query("hashText") String hashText,
                                                           @Query("type") String type,
                                                           @Query("idForPage") int page,
                                                           @Query("timestampForPage") long timestampForPage,
                                                           @Query("pageDirection") String pageDirection,
                                                           @Query("rows") int rows);

    /**
     * Loads a user profile by id into UserDetailModel. The same path also takes PUT in
     * updateprofile and PATCH in updateprofileSetting and disableUser.
     */
    @GET("/userservice/api/v3/user/{id}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<UserDetailModel>> getUser(@Path("id") int id);

    // change university request
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/change-university-request")
    Call<ResponseModel<UserDetailModel>> changeUniversityRequest(@Body ChangeUniversityRequest body);

    /**
     * Withdraws a university change with a DELETE on the same path that changeUniversityRequest
     * POSTs to. No id or body is sent, so nothing in the request itself names which request to
     * cancel.
     */
    @DELETE("/userservice/api/v3/user/change-university-request")
    @Headers("Content-type: application/json")
    Call<ResponseModel<UserDetailModel>> cancelUnivercityRequest();

    /**
     * Reads the myRelative path filtered by userId and maps the data into a single UserModel. The
     * other myRelative calls here read lists or Datam pages from the same path.
     */
    @GET("/userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<ResponseModel<UserModel>> getUserRelation(@Query("userId") int userId);

    /**
     * Lists users who viewed a post. The argument named pageSize is sent as the page query value,
     * and size is the page length, so (7, 0, 20) gives ?virtualNewsId=7&page=0&size=20.
     */
    @GET("/midl/api/v3/news/view")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<LikeViewUserModel>>> getViewUserList(@Query("virtualNewsId") int virtualNewsId,
                                                                 @Query("page") int pageSize, @Query("size") int size);

    /**
     * Lists users who liked a post with the same parameter layout as getViewUserList, so the page
     * number again arrives through the argument named pageSize.
     */
    @GET("/midl/api/v3/news/like")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<LikeViewUserModel>>> getLikeUserList(@Query("virtualNewsId") int virtualNewsId,
                                                                 @Query("page") int pageSize, @Query("size") int size);

    // post engagement viewers
    @GET("/midl/api/v3/news/viewer/{virtualNewsId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<LikeViewUserModel>>> getPostEngagementListData(
            @Path("virtualNewsId") int virtualNewsId,
            @Query("page") int page,
            @Query("size") int size);

    // post engagement analytics
    @GET("/midl/api/v3/news/analytics/{virtualNewsId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<PostEngagementResponse>> getPostEngagementHeaderData(
            @Path("virtualNewsId") int virtualNewsId);

    /**
     * Records an impression from an ImpressionRequest body. The reply stays a raw ResponseBody, so
     * nothing is parsed.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/news/impression")
    Call<ResponseBody> impression(@Body ImpressionRequest request);

    // forward search list
    @GET("/userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<UserInfo>>> getChatSearchForwardTypeRequest(@Query("page") int page, @Query("query") String query);

    /**
     * Runs a myRelative search that returns a list of UserModel. getChatSearchForwardTypeRequest
     * sends the same page and query but maps rows into UserInfo, and getChatSearchTypeRequest maps
     * the page into Datam.
     */
    @GET("/userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<UserModel>>> getUserForChat(@Query("page") int page, @Query("query") String query);

    // search user
    @GET("userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<UserModel>>> searchUserNew(@Query("query") String query,
                                                       @Query("page") int page,
                                                       @Query("size") int size);

    /**
     * Page-number form of one board's feed: boardId narrows the class feed, and page and size pick
     * the slice.
     */
    @GET("/midl/api/v4/feed/class")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getBoardNews(@Query("userId") int userId,
                                                      @Query("boardId") int boardId,
                                                      @Query("type") String type,
                                                      @Query("page") int page,
                                                      @Query("size") int size);

    /**
     * Cursor form of the board feed, which sends idForPage, timestampForPage, pageDirection and
     * rows in place of page and size.
     */
    @GET("/midl/api/v4/feed/class")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getBoardNewsNewApi(@Query("userId") int userId,
                                                            @Query("boardId") int boardId,
                                                            @Query("type") String type,
                                                            @Query("idForPage") int page,
                                                            @Query("timestampForPage") long timestampForPage,
                                                            @Query("pageDirection") String pageDirection,
                                                            @Query("rows") int rows);

    // follow request list
    @GET("/userservice/api/v3/user/follow/request")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<FollowUserRequestList>>> getFollowUserList(@Query("userId") int userId,
                                                                       @Query("page") int pageSize,
                                                                       @Query("size") int size);

    // follower list
    @GET("/userservice/api/v3/user/follow")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<FollowModel>>> getFollowerList(@Query("followedUserId") int userId,
                                                           @Query("page") int pageSize,
                                                           @Query("size") int size);

    // following list
    @GET("/userservice/api/v3/user/follow")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<FollowModel>>> getFollowingList(@Query("followerUserId") int userId,
                                                            @Query("page") int pageSize,
                                                            @Query("size") int size);

    // follow request action
    @POST("/userservice/api/v3/user/follow/request-action")
    @Headers("Content-type: application/json")
    Call<ResponseModel<FollowModel>> followRequestAction(@Body FollowRequestAction followRequest);

    //    pin or unpin post
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/news/pinpost")
    Call<ResponseModel<Map<String, String>>> pinUnpinPost(@Body PinUnpinPost pinUnpinPost);

    //    unpin post
    @DELETE("/midl/api/v3/news/pinpost/{pinpostId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<Map<String, String>>> unpinPost(@Path("pinpostId") int pinpostId);

    /**
     * Posts a HandShakeSalt body to the login-handshake path and reads the reply as a
     * string-to-string map whose keys are whatever the server sends. loginUser is a separate call
     * to a different path.
     */
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/login-handshake")
    Call<ResponseModel<Map<String, String>>> getSalt(@Body HandShakeSalt body);

    // suggested users
    @GET("/userservice/api/v3/user/explore")
    @Headers("Content-type: application/json")
    Call<Datam> getPaginationDataForSuggested(@Query("filterType") String filterType, @Query("papularCategory") String papularCategory);

    // suggested users with pagination
    @GET("/userservice/api/v3/user/explore")
    @Headers("Content-type: application/json")
    Call<Datam> getPaginationDataForSuggestedNew(@Query("page") Integer page, @Query("filterType") String filterType, @Query("papularCategory") String papularCategory, @Query("excludeUsers") String excludeUsers);

    // suggested tutors
    @GET("/userservice/api/v3/user/explore-tutor")
    @Headers("Content-type: application/json")
    Call<Datam> getPaginationDataForSuggestedNew(@Query("page") Integer page);

    // explore news feed
    @GET("/midl/api/v4/feed/explore")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<NewsModel>>> getPaginationDataForNews(@Query("page") int page,
                                                                  @Query("dataFromWiderWindow") Boolean dataFromWiderWindow);

    /**
     * Uploads one file part, with its metadata in the query. The reply stays an untyped Gson
     * JsonObject, so fields are picked out by name. uploadMediaImage hits the same path with an
     * extra uniqueChar parameter and a typed MediaModel reply.
     */
    @Multipart
    @POST("/mediaservice/api/v3/media")
    Call<JsonObject> uploadMedia(@Part MultipartBody.Part file, @Query("objectType") String objectType, @Query("objectDataId") int objectDataId, @Query("mediaFor") String mediaFor, @Query("mediaType") String mediaType, @Query("mediaName") String mediaName);

    /**
     * Typed variant of uploadMedia. Retrofit drops null String query values such as uniqueChar
     * from the URL, while objectDataId is a primitive int and is always sent.
     */
    @Multipart
    @POST("/mediaservice/api/v3/media")
    Call<ResponseModel<MediaModel>> uploadMediaImage(@Part MultipartBody.Part file,
                                                     @Query("objectType") String objectType,
                                                     @Query("uniqueChar") String uniqueChar,
                                                     @Query("objectDataId") int objectDataId,
                                                     @Query("mediaFor") String mediaFor,
                                                     @Query("mediaType") String mediaType,
                                                     @Query("mediaName") String mediaName);

    /**
     * Uploads chat media to the media/directs3 path with only mediaType and mediaFor, and no
     * objectType or objectDataId. The reply maps into ChatMedia.
     */
    @Multipart
    @POST("/mediaservice/api/v3/media/directs3")
    Call<ResponseModel<ChatMedia>> uploadMediaImageChat(@Part MultipartBody.Part file,
                                                        @Query("mediaType") String mediaType,
                                                        @Query("mediaFor") String mediaFor);

    // Event Confirmation wala API
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/event/attendee/confirmation")
    Call<ResponseModel<NewsModel>> eventConfirmation(@Body EventConfirmationRequest addNameListRequest);

    /**
     * Deletes a media item and maps the reply into DeleteFileResponse. deleteMediaImage sends the
     * identical request and reads the reply as a ResponseModel of ExtraInfoMapModel, so only the
     * result type differs.
     */
    @Headers("Content-type: application/json")
    @DELETE("/mediaservice/api/v3/media/{id}")
    Call<DeleteFileResponse> deleteFile(@Path("id") int file_id);

    /**
     * Issues the same DELETE as deleteFile, for callers that want the ResponseModel wrapper around
     * ExtraInfoMapModel.
     */
    @Headers("Content-type: application/json")
    @DELETE("/mediaservice/api/v3/media/{id}")
    Call<ResponseModel<ExtraInfoMapModel>> deleteMediaImage(@Path("id") int mediaId);


    /**
     * Posts a JSON MediaUploadExistRequest to media/existing instead of multipart file bytes, and
     * gets back the resulting MediaModel.
     */
    @Headers("Content-type: application/json")
    @POST("/mediaservice/api/v3/media/existing")
    Call<ResponseModel<MediaModel>> uploadExistingMedia(@Body MediaUploadExistRequest body);


    // attendence History List Data
    @GET("/midl/api/v3/board/attendance/history")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<StudentAttendanceItem>>> getAttendanceHistoryStudent(@Query("page") int page, @Query("boardId") int boardId, @Query("size") int size);


    // Sort Name listt
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/class/namelist/full-sort/{boardId}")
    Call<ResponseModel<List<NameList>>> sortnameListAToZ(@Path("boardId") int boardId, @Query("sortOrder") String acsDec);


    // create post
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/news")
    Call<ResponseModel<List<NewsModel>>> createNewPost(@Body CreateNewPost createNewPost);

    /**
     * Publishes a post by id with a bodiless POST, so Retrofit sends an empty body. The reply is a
     * list of NewsModel, matching createNewPost.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/news/{id}/publish")
    Call<ResponseModel<List<NewsModel>>> publishNews(@Path("id") int newsId);

    // Slection List
    @GET("/midl/api/v3/master/getdata")
    @Headers("Content-type: application/json")
    Call<SubjectData> getSubjectAndGrade(@Query("masters") String masters);

    /**
     * Publishes an assignment by id the same way publishNews does for posts. It returns a list of
     * NewsModel rather than the Assignment model that createNewAssigment returns.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/assignment/{id}/publish")
    Call<ResponseModel<List<NewsModel>>> publishAssignemt(@Path("id") int assigmentId);


    /**
     * Likes or unlikes a post with all three values in the query, e.g.
     * ?userId=5&virtualNewsId=9&likeToggle=false to undo a like. The POST body is empty.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/news/like")
    Call<ResponseModel<ExtraInfoMapModel>> likePost(@Query("userId") int userId, @Query("virtualNewsId") int virtualNewsId, @Query("likeToggle") boolean likeToggle);

    /**
     * Records a view for userId on virtualNewsId through query parameters on a bodiless POST.
     * getViewUserList reads the same news/view path with GET.
     */
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/news/view")
    Call<ResponseModel<ExtraInfoMapModel>> viewCount(@Query("userId") int userId, @Query("virtualNewsId") int virtualNewsId);

    /**
     * Reports an Android in-app purchase by posting an InAppPurchaseRequest to
     * package/purchase/android. The reply is the refreshed UserDetailModel.
     */
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/package/purchase/android")
    Call<ResponseModel<UserDetailModel>> inAppPurchase(@Body InAppPurchaseRequest inAppPurchaseRequest);

    // prime package
    @Headers("Content-type: application/json")
    @GET("/userservice/api/v3/user/package/{userTypeId}")
    Call<UpdatePrimePackage> getPrimePackage(@Path("userTypeId") int userTypeId);

    // initiate payment
    @POST("/userservice/api/v3/user/package/payment-initiate/")
    @Headers("Content-type: application/json")
    Call<PayementUrl> initiatePayment(@Body PayementRequest payementRequest);

    // chat conversations
    @GET("userservice/api/v3/chat/conversation")
    Call<ResponseModel<List<ChatConversation>>> chatConversations(
            @Query("page") int pagePosition
    );

    // group chat info
    @GET("midl/api/v3/chat/group-subs/{groupId}")
    @Headers("Content-type: application/json")
    Call<ResponseModel<GroupInfoResponse>> groupInfo(@Path("groupId") int groupId);

    // chat message history
    @GET("userservice/api/v3/chat/message_history")
    Call<ResponseModel<List<ChatMessage>>> chatHistory(
            @Query("page") int page
    );

    // delete chat
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/chat")
    Call<ResponseModel<ExtraInfoMapModel>> deleteChat(@Query("username") int username,
                                                      @Query("bare_peer") int barePeer,
                                                      @Query("group") boolean group);

    /**
     * Reads the relationship with another user into ChatRelation, with user_id filling {user_id}.
     * No header is declared, and the path has no leading slash.
     */
    @GET("userservice/api/v3/user/relation-with/{user_id}")
    Call<ResponseModel<ChatRelation>> chatRelation(@Path("user_id") int user_id);

    // get countries list
    @GET("/midl/api/v3/typeahed")
    @Headers("Content-type: application/j" +
            "son")
    Call<Country> getCountry(@Query("type") String type, @Query("query") String query);


    // get states list
    @GET("/midl/api/v3/typeahed")
    @Headers("Content-type: application/json")
    Call<Country> getState(@Query("type") String type, @Query("query") String query, @Query("id") String id);


    // get cities list
    @GET("/midl/api/v3/typeahed")
    @Headers("Content-type: application/json")
    Call<Country> getCity(@Query("type") String type, @Query("query") String query, @Query("id") String id);

    // university list
    @GET("/midl/api/v3/typeahed")
    @Headers("Content-type: application/json")
    Call<UniversityListResponse> getUniversityList(@Query("type") String type, @Query("query") String query,@Query("page") int page,@Query("size") int size);

    // get Department list
    @GET("/midl/api/v3/typeahed")
    @Headers("Content-type: application/json")
    Call<DepartmentListResponse> getDepartmentList(@Query("type") String type, @Query("query") String query,@Query("page") int page,@Query("size") int size);

    // add university from google data
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/master/university")
    Call<UniversityAdd> submitUniversitygoogle(@Body SubmitUnivercityGoogleRequest submitUnivercityGoogleRequest);

    // add university manually
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/master/university")
    Call<UniversityAdd> submitUniversitymannual(@Body SubmitRequestMannual submitRequestMannual);

    // get media file types
    @GET("/midl/api/v3/board/findMediaType/{boardId}")
    @Headers("Content-type: application/json")
    Call<FileTypes> getFileTypes(@Path("boardId") int boardId);

    // get hash tag list list
    @GET("/midl/api/v3/typeahed")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<HashTagModel>>> hashTagSuggestions(@Query("type") String type,
                                                               @Query("query") String query,@Query("page") int page,@Query("size") int size);



    // get hash tag list list
    @GET("userservice/api/v3/user/myRelative")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<HashTagModel>>> hashTagSuggestionsNew(
            @Query("query") String query,
            @Query("page") int page,
            @Query("size") int size);


    // get comments
    @GET("/midl/api/v3/news/comment")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<CommentNewsModel>>> getComments(@Query("newsId") int msg, @Query("page") int page,@Query("size") int size);


    // most engaging schools
    @GET("/userservice/api/v3/leaderBoard/university")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<UnivercityEngagementLevelList>>> getMostEngageSchool(@Query("universityLevelId") int universityLevelId,@Query("countryId") int countryId);


    // most engaging users
    @GET("/userservice/api/v3/leaderBoard/users")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<MostEngagingUserList>>> getMostEngagingUser(@Query("universityId") int universityId);







    // Save ATTENDANCE data
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/board/attendee-member/{boardAttendanceConfigId}")
    Call<ResponseModel<AttendanceItem>> saveAttendance(@Path("boardAttendanceConfigId") int boardAttendanceConfigId, @Body SaveAttendanceModel saveAttendanceModel);

    // Initiate ATTENDANCE
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/attendance/initiate")
    Call<ResponseModel<List<AttendanceUserList>>> initiateAttendance(@Query("page") int page, @Query("boardId") int boardId, @Query("size") int size);

    // Update ATTENDANCE time
    @Headers("Content-type: application/json")
    @PUT("/midl/api/v3/board/attendance/update-time/{id}")
    Call<ResponseModel<AttendanceItem>> updateAttendance(@Path("id") int boardAttendanceConfigId, @Body UpdateAttendanceRequest saveAttendanceModel);

    // Validate ATTENDANCE data
    @Headers("Content-type: application/json")
    @POST("/midl/api/v3/board/attendance/code/validate")
    Call<ResponseModel<Map<String, String>>> validateCode(@Body ValidateCode saveAttendanceModel);

    // attendence History List Data
    @GET("/midl/api/v3/board/attendance")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<AttendanceItem>>> getAttendanceHistory(@Query("page") int page, @Query("boardId") int boardId, @Query("size") int size);

    // update profile
    @Headers("Content-type: application/json")
    @PUT("/userservice/api/v3/user/{id}")
    Call<ResponseModel<UserDetailModel>> updateprofile(@Path("id") Integer id, @Body JsonObject jsonObject);

    /**
     * Requests startup user data. basicInfo and packageInfo select sections through the query,
     * e.g. basicInfo=true&packageInfo=false, while the InitUserDataRequest travels as the JSON
     * body.
     */
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/init-data")
    Call<ResponseModel<InitUserResponseModel>> initUserInfo(@Query("basicInfo") boolean basicInfo,
                                                            @Query("packageInfo") boolean packageInfo,
                                                            @Body InitUserDataRequest initUserDataRequest);

    // prevent text
    @GET("/midl/api/v3/prevent/text")
    @Headers("Content-type: application/json")
    Call<ResponseModel<List<PreventText>>> preventText();

    // get logout response
    @Headers("Content-type: application/json")
    @POST("/userservice/api/v3/user/logout")
    Call<LogoutResponse> logoutUser(@Body LogoutRequest body);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileUrl(@Url String url);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}

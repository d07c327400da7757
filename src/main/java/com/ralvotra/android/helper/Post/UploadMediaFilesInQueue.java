/*
 * Uploads the media files attached to a post, one file per call, and reports each step to a
 * Callbacks listener. uploadNextQueuedMedia picks the first file whose isUploadedSuccessfully flag
 * is false and hands it to hitApiToUploadMedia. That method either links library media already on
 * the server, or prepares a local file and passes it to hitApi for a multipart upload. Images may
 * be shrunk first, and videos are transcoded on a background thread whose FutureTask is kept in
 * mFuture, so cancel and later uploads can tell a stale compression from the current one.
 * uploadNextQueuedMedia reads only the per-item flags, so queue progress lives in the PostDataFile
 * objects.
 */
package com.ralvotra.android.helper.Post;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.VideoHelper;
import com.ralvotra.android.rest.ProgressRequestBody;
import com.ralvotra.android.rest.RequestModel.MediaUploadExistRequest;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.BitmapUtils;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.ProgressUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import videocompressor.VideoCompress;

public class UploadMediaFilesInQueue {


    /**
     * Used for the image size check, the private image folder, the content resolver check before
     * video compression, and error toasts.
     */
    private Context context;
    /**
     * Sent with every link request and multipart upload, tying each file to this post.
     */
    private int postId;
    private int queueIndex;
    /**
     * The class never adds or removes items; it only reads their order and sets
     * isUploadedSuccessfully and isVideoCompressionDone on them.
     */
    private List<PostDataFile> postDataFiles;
    private Callbacks callbacks;
    /**
     * The video compression task currently allowed to upload. It is replaced each time a video
     * starts and nulled by cancel; the running task compares its own reference with it to detect
     * that it has been superseded.
     */
    private Future<Void> mFuture;
    /**
     * Holds the last multipart call made by hitApi. Existing-media link calls are never stored
     * here, so cancel cannot stop them.
     */
    private Call<ResponseModel<MediaModel>> mediaUploadCall;
    /**
     * 2 selects the news post type and module; any other value selects AssignmentResponse.
     */
    private int whichPost;

    /**
     * Only stores its arguments; nothing is uploaded until uploadNextQueuedMedia is called.
     */
    public UploadMediaFilesInQueue(Context context,int postId,List<PostDataFile> postDataFiles,int whichPost,Callbacks callbacks){
        this.context = context;
        this.postId = postId;
        this.postDataFiles = postDataFiles;
        this.callbacks = callbacks;
        this.whichPost = whichPost;
    }

    /**
     * This method used to cancel current Call
     * */
    public void cancel(){
        // The cancel callback fires only once a multipart call has been made. Because the
        // reference is never cleared, it also fires on every later cancel.
        if (mediaUploadCall!=null){
            mediaUploadCall.cancel();
            callbacks.onUploadMediaFileCancel();
        }
            // cancel(true) interrupts the compression thread if it is still running. Nulling
            // mFuture afterwards makes a compression that still finishes fail its task != mFuture
            // check, so it reports failure instead of uploading.
            if (mFuture!=null)
            mFuture.cancel(true);
        mFuture = null;
    }

    /**
     * This method go through each media item and check if it is already uploaded,
     * if not than make an upload call
     * */
    public boolean uploadNextQueuedMedia() {
        // Each call starts at most one upload. Example: with items [uploaded, pending, pending],
        // it starts the second and returns true. Nothing in this class calls it again, so the
        // caller must call it after each file ends to advance the queue.
        for (PostDataFile postDataFile: postDataFiles
             ) {
            if (!postDataFile.isUploadedSuccessfully){
                hitApiToUploadMedia(postDataFile);
                return true;
            }
        }

        // if all are uploded than notify queue completed
        callbacks.onUploadMediaFileQueueCompleted();
        return false;
    }

    private boolean isEmpty() {
        return postDataFiles.isEmpty();
    }


    /**
     * This method checks the type of post whether it new upload
     * if it is new than upload file in parts
     * if not than update existing post media with exisitng from library
     * */
    private void hitApiToUploadMedia(PostDataFile postDataFile) {
        // Resets the compression indicator before every file, so a running state left by an
        // earlier video is not carried over.
        callbacks.onUploadMediaFileCompression(false);
        if (postDataFile.isMediaSelectedFromExistence) {
            // A null or empty edited name falls back to documentName. Example: edited "" and
            // documentName "a.pdf" give "a.pdf".
            String filename = postDataFile.documentEditedName!=null && !postDataFile.documentEditedName.isEmpty() ? postDataFile.documentEditedName : postDataFile.documentName;
            callbacks.onUploadMediaFileStart(postDataFile);
            // whichPost 2 uses the three-argument request; any other value adds
            // "AssignmentResponse".
            MediaUploadExistRequest mediaUploadExistRequest = (whichPost == 2) ? new MediaUploadExistRequest(postDataFile.id, postId, filename) : new MediaUploadExistRequest(postDataFile.id, postId, filename, "AssignmentResponse");
            // No file bytes are sent here; the request links the existing media id to postId, so
            // no progress callbacks fire on this path.
            RestServiceFactory.createService().uploadExistingMedia(mediaUploadExistRequest).enqueue(new RestCallBack<ResponseModel<MediaModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<MediaModel>> call, String message) {
                    // Leaving the flag false keeps the item pending, so the next
                    // uploadNextQueuedMedia call picks it again.
                    postDataFile.isUploadedSuccessfully = false;
                    callbacks.onUploadMediaFileFailure(postDataFile, message);
                }

                @Override
                public void onResponse(Call<ResponseModel<MediaModel>> call, Response<ResponseModel<MediaModel>> restResponse, ResponseModel<MediaModel> response) {
                    postDataFile.isUploadedSuccessfully = true;
                    callbacks.onUploadMediaFileSuccess(postDataFile);
                }
            });
        }else {
            try {
                File finalFile;
                boolean isOriginalImage = false;
                switch (postDataFile.getType()) {
                    case Image:
                        ContextWrapper cw = new ContextWrapper(context);
                        // getDir creates the private folder if it is missing. Compressed copies
                        // written there are deleted by hitApi after a successful upload.
                        File f = cw.getDir("imageDir", Context.MODE_PRIVATE);

                        finalFile = null;
                        int[] imageSize = BitmapUtils.getDropBoxIMGSize(context, postDataFile.getImagePath());

                        // only large images with a known size are compressed
                        if (imageSize[0] == 0 || imageSize[1] == 0 || imageSize[0] < 1440 || imageSize[1] < 1440) {
                            finalFile = new File(postDataFile.getImagePath());
                            isOriginalImage = true;
                        } else {
                            try {
                                // Scales the image down to fit 1920 by 1920, re-encodes it as JPEG
                                // at quality 95, and writes it into imageDir.
                                Compressor compressor = new Compressor(context)
                                        .setMaxWidth(1920)
                                        .setMaxHeight(1920)
                                        .setQuality(95)
                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                        .setDestinationDirectoryPath(f.getAbsolutePath());
                                finalFile = compressor.compressToFile(new File(postDataFile.getImagePath()));

                            } catch (Exception e) {
                                finalFile = new File(postDataFile.getImagePath());
                                isOriginalImage = true;
                                e.printStackTrace();
                            }
                        }
                        // The last-but-one argument tells hitApi whether finalFile is a temporary
                        // copy it may delete.
                        hitApi(postDataFile, finalFile, "Image", AppConstants.ApiParamValue.getFileName(finalFile), isOriginalImage, false);
                        break;
                    case Video: {
                        String finalMediaPath = "";
                        finalFile = new File(postDataFile.getVideoPath());
                        // The upload name always comes from the original video file, even when the
                        // compressed output is what gets sent.
                        finalMediaPath = AppConstants.ApiParamValue.getFileName(finalFile);
                        final File finalFile1 = finalFile;
                        final String finalFileName = finalMediaPath;
                        // Compression runs on a new thread, so hitApi and the callbacks reached
                        // from it run off the calling thread.
                        final FutureTask<Void> compressionTask = new FutureTask<Void>(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Captures the task that was current when the thread
                                        // began. The listener later compares it with mFuture,
                                        // which cancel nulls and a new video upload replaces.
                                        final Future<Void> task = mFuture;
                                        try {
                                            // A single fixed output path serves every video. It is
                                            // cleared first so leftover output from an earlier
                                            // video is not uploaded.
                                            File fileOutput = new File(AppConstants.APP_FOLDER_VIDEO + AppConstants.FILE_NAME_COMPRESSED_VIDEO);
                                            if (fileOutput.exists()){
                                                fileOutput.delete();
                                            }

                                            // Videos that need no conversion are uploaded
                                            // unchanged, with no compression callbacks.
                                            if (!VideoHelper.needConversion(finalFile1.getAbsolutePath())){
                                                hitApi(postDataFile,finalFile1,"Video",finalFileName,false,false);
                                                return;
                                            }


                                            if (postDataFile.isVideoCompressionDone && fileOutput.length()>1024){
                                                hitApi(postDataFile,fileOutput,"Video",finalFileName,false,false);
                                            }else {
                                                ContentResolver mContentResolver = context.getContentResolver();
                                                ParcelFileDescriptor pfd = null;
                                                try {
                                                    // Opening a read descriptor checks that the file is
                                                    // readable before compressing. If it is missing,
                                                    // failure is reported and nothing is uploaded.
                                                    pfd = mContentResolver.openFileDescriptor(Uri.fromFile(finalFile1), "r");
                                                } catch (FileNotFoundException e) {
                                                    callbacks.onUploadMediaFileFailure(postDataFile, e.getMessage());
                                                    return;
                                                }

                                                // startTime only feeds the completion log line.
                                                long startTime = System.currentTimeMillis();
                                                pfd.getFileDescriptor();
                                                pfd.close();
                                                VideoCompress.compressVideoLow(finalFile1.getAbsolutePath(), fileOutput.getAbsolutePath(), new VideoCompress.CompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess() {

                                                        // Clears the compression indicator that onProgress
                                                        // set to true.
                                                        callbacks.onUploadMediaFileCompression(false);
                                                        postDataFile.isVideoCompressionDone = true;
                                                        long delta = System.currentTimeMillis() - startTime;
                                                        LogUtils.debug("MediaTranscoder completed in " + (delta / 1000) + " Sec");
                                                        // Cancelled or paused meanwhile: reported as a
                                                        // cancelled upload is, so a retry goes on here.
                                                        if (task != mFuture) {
                                                            callbacks.onUploadMediaFileFailure(postDataFile, "");
                                                            return;
                                                        }
                                                        // Output over 1024 bytes is treated as a usable
                                                        // result; anything smaller falls back to the
                                                        // original. Example: a 512-byte output sends
                                                        // finalFile1.
                                                        if (fileOutput.length()>1024){
                                                            hitApi(postDataFile,fileOutput,"Video",finalFileName,false,false);
                                                        }else {
                                                            hitApi(postDataFile,finalFile1,"Video",finalFileName,false,false);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        // A failed compression still uploads the original if
                                                        // this task is current. If it has been superseded,
                                                        // it reports failure with an empty message.
                                                        if (task != mFuture) {
                                                            callbacks.onUploadMediaFileFailure(postDataFile, "");
                                                        } else {
                                                            hitApi(postDataFile,finalFile1,"Video",finalFileName,false,false);
                                                        }
                                                    }

                                                    @Override
                                                    public void onProgress(float percent) {
                                                        // The cast truncates, so 99.7 becomes 99.
                                                        // ProgressUtil.showPercentage decides which values
                                                        // are reported, and both callbacks fire only for
                                                        // those.
                                                        int value = (int) percent;
                                                        LogUtils.debug("MediaTranscoder " + value);
                                                        if (ProgressUtil.showPercentage(value)) {
                                                            LogUtils.debug("showPercentage " + value);
                                                            callbacks.onUploadMediaFileCompressionProgress(postDataFile, value);
                                                            callbacks.onUploadMediaFileCompression(true);
                                                        }
                                                    }
                                                });
                                            }



                                        } catch (Exception e) {
                                            // Any exception inside the task, such as from closing
                                            // the descriptor or starting compression, falls back
                                            // to uploading the original video.
                                            e.printStackTrace();
                                            hitApi(postDataFile, finalFile1, "Video", finalFileName, false, false);
                                        }

                                    }
                                }, null);
                        // Assigned before the thread starts, so run() reads this task from
                        // mFuture.
                        mFuture = compressionTask;
                        new Thread(compressionTask).start();
                    }
                    break;

                    case Audio:
                        // Audio is sent as is and is not deleted after upload.
                        finalFile = new File(postDataFile.getAudioPath());
                        hitApi(postDataFile, finalFile, "Audio", AppConstants.ApiParamValue.getFileName(finalFile), false, false);
                        break;

                    case Document:
                        finalFile = new File(postDataFile.documentPath);
                        // The uppercased documentType becomes the media type. The edited name is
                        // preferred over documentName, as on the existing-media path.
                        hitApi(postDataFile, finalFile, postDataFile.documentType.toUpperCase(),
                                postDataFile.documentEditedName != null && !postDataFile.documentEditedName.isEmpty() ? postDataFile.documentEditedName : postDataFile.documentName, false, true);
                        break;
                }


            } catch (Exception e) {
                e.printStackTrace();
                callbacks.onUploadMediaFileFailure(postDataFile, e.getMessage());
            }
        }
    }


    /**
     * This method hit Api to upload file in parts
     * */
    private void hitApi(PostDataFile postDataFile, File finalFile, String finalMediaType, String fileName, final boolean finalIsOriginalImage, boolean isDocument){
        try {
            MultipartBody.Part body = null;

            String module;
            String postType;
            // whichPost 2 uploads as a news post in the news module; any other value uses
            // AssignmentResponse for both.
            if (whichPost == 2) {
                postType = "NewsPost";
                module = "news";
            } else {
                module = "AssignmentResponse";
                postType = "AssignmentResponse";
            }


             // The file travels as the "media" form part under fileName. ProgressRequestBody
             // reports percentages while the body is written.
             body = MultipartBody.Part.createFormData("media", fileName,
                    new ProgressRequestBody( finalFile, new ProgressRequestBody.UploadCallbacks() {
                        @Override
                        public void onProgressUpdate(int percentage) {
                            LogUtils.debug("ProgressRequestBody onProgressUpdate "+percentage);
                            // The same showPercentage gate as compression progress limits how
                            // often upload progress reaches the listener.
                            if (ProgressUtil.showPercentage(percentage)) {
                                callbacks.onUploadMediaFileProgress(postDataFile, percentage);
                            }
                        }

                        @Override
                        public void onError() {
                            LogUtils.debug("ProgressRequestBody onProgressUpdate onError ");
                        }

                        @Override
                        public void onFinish() {
                            LogUtils.debug("ProgressRequestBody onProgressUpdate onUploadMediaFileQueueCompleted ");

                        }
                    }));

            // Fires before the call is enqueued; for videos this happens on the compression
            // thread.
            callbacks.onUploadMediaFileStart(postDataFile);
            // Stored so cancel can stop it. The request carries uniqueId, postId, post type, media
            // type and file name alongside the part.
            mediaUploadCall = RestServiceFactory.createService().uploadMediaImage(body,
                    module,
                    postDataFile.uniqueId,
                    postId,
                    postType,
                    finalMediaType,
                    fileName);
            mediaUploadCall.enqueue(new RestCallBack<ResponseModel<MediaModel>>() {
                @Override
                public void onFailure(Call<ResponseModel<MediaModel>> call, String message) {
                    // The item stays pending. The user sees a toast, and the listener gets the
                    // same message.
                    postDataFile.isUploadedSuccessfully = false;
                    ToastUtils.showErrorOnLive(context,message);
                    callbacks.onUploadMediaFileFailure(postDataFile, message);
                }

                @Override
                public void onResponse(Call<ResponseModel<MediaModel>> call, Response<ResponseModel<MediaModel>> restResponse, ResponseModel<MediaModel> response) {
                    // Marked uploaded even when response.data is null; only the storage update is
                    // skipped then.
                    postDataFile.isUploadedSuccessfully = true;
                    MediaModel mediaModel = response.data;
                    if (mediaModel!=null){
                        UserDetailModel userDetailModel = TempStorage.getUserDetailModel();
                        // == compares references. The "Audio", "Video" and "Image" literals passed
                        // by this class match, while a document's uppercased type falls to the
                        // else branch, which copies the storage quota figures from the response.
                        if (finalMediaType == "Audio"
                                ||finalMediaType == "Video"
                                ||finalMediaType == "Image"){

                        }else {
                            userDetailModel.totalAllocatedSpace = mediaModel.getTotalAllocatedSpace();
                            userDetailModel.consumedSpace = mediaModel.getConsumedSpace();
                        }
                        // Written back for every type, even when no field changed.
                        TempStorage.setUserDetailModel(userDetailModel);
                    }
                    // Success is reported before temporary files are removed, so a failed delete
                    // cannot affect it.
                    callbacks.onUploadMediaFileSuccess(postDataFile);
                    try {
                        // Deletes only a compressed copy; an image sent in its original form is
                        // kept.
                        if (finalMediaType == "Image"){
                            if (!finalIsOriginalImage) {
                                finalFile.delete();
                            }
                        }
                        // Removes the shared trimmed and compressed outputs, and a file named
                        // after the upload name, from the app video folder.
                        if (finalMediaType == "Video"){
                            new File(AppConstants.APP_FOLDER_VIDEO + AppConstants.FILE_NAME_TRIMMED_VIDEO).delete();
                            new File(AppConstants.APP_FOLDER_VIDEO + AppConstants.FILE_NAME_COMPRESSED_VIDEO).delete();
                            new File(AppConstants.APP_FOLDER_VIDEO + fileName).delete();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For one file, the listener sees Compression(false), optional compression progress, Start,
     * upload progress, then Success or Failure. Cancel comes only from cancel, and QueueCompleted
     * only from uploadNextQueuedMedia.
     */
    public interface Callbacks{
        void onUploadMediaFileStart(PostDataFile postDataFile);
        void onUploadMediaFileProgress(PostDataFile postDataFile, int percentage);
        void onUploadMediaFileCompressionProgress(PostDataFile postDataFile, int percentage);
        /**
         * Receives true on each reported compression step, and false at the start of every file
         * and when compression succeeds.
         */
        void onUploadMediaFileCompression(boolean isRunning);
        /**
         * The message is empty when a superseded compression ends, and may be null when an
         * exception has none.
         */
        void onUploadMediaFileFailure(PostDataFile postDataFile,String message);
        void onUploadMediaFileCancel();
        void onUploadMediaFileSuccess(PostDataFile postDataFile);
        void onUploadMediaFileQueueCompleted();
    }
}

/*
 * Builds and sends the app's HTTP requests and caches related records locally. Each public request
 * method resolves a URL from a string resource or the server base URL and sends it through
 * RequestHelper. The reply goes to a response handler built with this client and the looper of the
 * background HandlerThread started by the constructor. uploadFileData first builds its body in
 * memory, either as a URL-encoded query or as multipart parts made of the form fields and then a
 * file or a downscaled PNG, all using one boundary. The two DAOs are created only by
 * prepareUpload, so the caching and removal methods depend on it having run.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.R;
import com.dralelin.news.activity.media.CountCallback;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.database.ActivityInfoDao;
import com.dralelin.news.common.database.PictureDao;
import com.dralelin.news.common.exception.ApiException;
import com.dralelin.news.common.exception.HttpClient;
import com.dralelin.news.common.exception.RequestParams;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.RequestHelper;
import com.dralelin.news.request.ResultCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;

public class UploadClient {
    /**
     * Static, yet the constructor creates and starts a new thread each time it runs and replaces
     * this reference with it; every response handler is given this thread's looper.
     */
    private static HandlerThread handlerThread;
    /**
     * Null until prepareUpload creates it; removeNewsItem uses it to delete the activity record.
     */
    com.dralelin.news.common.database.ActivityInfoDao database;
    /**
     * Null until prepareUpload creates it; the caching methods and removeNewsItem store and delete
     * picture rows through it.
     */
    private com.dralelin.news.common.database.PictureDao fileCache;

    UploadClient() {
        handlerThread = new HandlerThread("response_handler_thread");
        handlerThread.start();
    }

    // Rounds the initial sample size up to a power of two, or to a multiple of 8 above 8.
    private int computeSampleSize(final BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // For example, a 4000x3000 image on a 1080x1920 screen gives 5 here; 5 is at most 8, so
        // the loop doubles 1, 2, 4 to 8. An initial 10 would instead become (10 + 7) / 8 * 8 = 16.
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    // Writes the file as one multipart part, reporting the bytes written so far to the callback.
    private int writeFilePart(OutputStream uploadOut, File uploadFile, CountCallback callback) throws ApiException {
        int i;
        int len;
        StringBuilder sb = new StringBuilder();
        // Every part opens with the same boundary that uploadFileData declares in the request
        // content type.
        sb.append("--7cd4a6d158c").append("\r\n");
        sb.append("Content-Disposition:form-data; name=\"fileInput\"; filename=\"").append(uploadFile.getName()).append("\"\r\n");
        sb.append("Content-Type:multipart/form-data;boundary=").append("7cd4a6d158c").append("\r\n\r\n");
        byte[] buf = sb.toString().getBytes();

        FileInputStream in = null;
        BufferedInputStream bufferIn = null;
        try {
            uploadOut.write(buf);
            in = new FileInputStream(uploadFile);
            buf = new byte[1024];
            // Running total of file bytes copied. Because the caller writes into a
            // ByteArrayOutputStream, the callback follows buffering into memory, not network
            // transfer.
            i = 0;
            while (true) {
                len = in.read(buf);
                if (len != -1) {
                    uploadOut.write(buf, 0, len);
                    i += len;
                    if (callback != null) {
                        callback.onCount(i);
                    }
                } else {
                    // Once the file is fully copied, the closing boundary ends the whole multipart
                    // body, so this must be the last part written.
                    buf = "\r\n--7cd4a6d158c--".getBytes();
                    uploadOut.write(buf);
                    uploadOut.flush();
                    break;
                }
            }
        } catch (IOException e) {
            throw new ApiException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (bufferIn != null) {
                    bufferIn.close();
                }
            } catch (IOException e) {
                throw new ApiException(e);
            }
        }
        // Always returns 0; progress is reported only through the callback.
        return 0;
    }

    private Bitmap decodeScaledBitmap(String superiorPath, Context context) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image dimensions into options, which the sample-size
            // calculation needs before any pixels are loaded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(superiorPath, options);
            int width = NetworkUtils.getScreenWidth(context);
            int height = NetworkUtils.getScreenHeight(context);

            // Limits the pixel count to a quarter of the screen area: 1080x1920 gives 540 * 1920 /
            // 2 = 518400 pixels, with the shorter screen side as the minimum side length.
            int size = computeSampleSize(options, Math.min(width, height), width / 2 * height / 2);
            options.inSampleSize = size;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
            // Any decoding failure is logged and yields null, which writeBitmapPart then treats as
            // nothing to write.
            bitmap = BitmapFactory.decodeFile(superiorPath, options);
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static UploadClient getInstance() {
        return ApiHolder.instance;
    }

    void removeNewsItem(SubjectInfo subjectInfo) {
        try {
            // Pictures are deleted only when the activity row was actually deleted. Before
            // prepareUpload has run, the null DAO throws here, and the exception is logged and
            // swallowed.
            if (database.deleteActivity(subjectInfo.getId())) {
                fileCache.deletePictures(subjectInfo.getId());
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    private static void writeBitmapPart(OutputStream uploadOut, Bitmap bitmap, String bitmapName) throws ApiException {
        // A null bitmap writes nothing, not even the closing boundary.
        if (bitmap != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("--7cd4a6d158c").append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"fileInput\"; filename=\"").append(bitmapName).append("\"\r\n");
            sb.append("Content-Type: ").append("image/png").append("\r\n\r\n");
            byte[] buf = sb.toString().getBytes();
            BufferedInputStream bufferIn = null;
            try {
                uploadOut.write(buf);
                // Quality 100 is the value passed; PNG compression is lossless, so the image is
                // re-encoded without loss after downscaling.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, uploadOut);
                buf = "\r\n".getBytes();
                uploadOut.write(buf);
                buf = "\r\n--7cd4a6d158c--".getBytes();
                uploadOut.write(buf);
            } catch (IOException e) {
                throw new ApiException(e);
            } finally {
                try {
                    if (bufferIn != null) {
                        bufferIn.close();
                    }
                } catch (IOException e) {
                    throw new ApiException(e);
                }
            }
        }
    }

    private void writeFormFields(OutputStream uploadOut, RequestParams params) throws ApiException {
        // Each pair becomes its own part. No closing boundary is written, because the file or
        // bitmap part that follows ends the body.
        for (int p = 0; p < params.size(); p++) {
            String param = params.getKey(p);
            StringBuilder sb = new StringBuilder(10);
            sb.setLength(0);
            sb.append("--7cd4a6d158c").append("\r\n");
            sb.append("content-disposition: form-data; name=\"").append(param).append("\"\r\n\r\n");
            sb.append(params.getValue(param)).append("\r\n");
            byte[] buf = sb.toString().getBytes();
            try {
                uploadOut.write(buf);
            } catch (IOException e) {
                throw new ApiException(e);
            }
        }
    }

    void cacheComments(List<NewsItem2> comments, int entId) {
        try {
            if (comments != null && comments.size() > 0) {
                // An exception on one comment stops the loop, so the earlier updates stay applied
                // and the rest are skipped.
                for (NewsItem2 comment : comments) {
                    if (comment != null) {
                        fileCache.updatePicture(comment);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A value of -1 turns off a limit. lowerBound is the smallest factor that keeps the pixel
     * count within maxNumOfPixels, and upperBound is the largest factor that keeps both sides at
     * least minSideLength. When the two conflict, the pixel limit wins.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // In the 4000x3000 example, ceil(sqrt(12000000 / 518400)) = ceil(4.81) = 5.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // In the same example, min(floor(4000 / 1080), floor(3000 / 1080)) = min(3, 2) = 2, which
        // is below 5, so 5 is returned.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        return (maxNumOfPixels == -1 && minSideLength == -1) ? 1 : (minSideLength == -1) ? lowerBound : upperBound;
    }

    final void cacheNewsContent(SubjectInfo newsItem) {
        try {
            List<NewsItem2> content = newsItem.getMaterialUrls();
            if (content != null && content.size() > 0) {
                for (NewsItem2 element : content) {
                    if (element != null) {
                        // Each element is tied to its subject's id, and the row id returned by the
                        // insert is stored back through setType.
                        element.setPosition(newsItem.getId());
                        int id = (int) fileCache.insertPicture(element);
                        element.setType(id);
                        // Unless the subject's status is 4, a local image whose path lies under
                        // the app's image directory is deleted once its row is stored.
                        if (newsItem.getStatus() != 4) {
                            if (!TextUtils.isEmpty(element.getTitle()) && element.getTitle().contains(
                                    StoragePaths.imageDir)) {
                                FileUtils.deleteFile(element.getTitle());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    private void uploadIndexList(Context context, final com.dralelin.news.request.ResultCallback listener, com.b.a.a.u params) {
        try {
            String url = NetworkUtils2.buildUrl(R.string.upload_list_url);
            RequestHelper.get(context, url, params,
                    new SubjectSyncResponseHandler(this, handlerThread.getLooper(), context, listener));
        } catch (Exception e) {
            Logger.logException(e);
            e.printStackTrace();
        }
    }

    public String buildQueryString(RequestParams params) {
        String string = "";
        // Null or empty params give "". Otherwise the result is, for example, {a: "x y", b: "1"}
        // becoming "a=x+y&b=1".
        if (params != null && !HttpClient.isEmpty(params)) {
            StringBuilder buffer = new StringBuilder();
            int i = 0;
            for (int j = 0; j < params.size(); j++) {
                String key = params.getKey(j);
                // The counter puts "&" before every pair except the first.
                if (i != 0) {
                    buffer.append("&");
                }
                try {
                    buffer.append(URLEncoder.encode(key, "UTF-8")).append("=").append(
                            URLEncoder.encode(params.getValue(key), "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {
                }
                i++;
            }
            string = buffer.toString();
        }
        return string;
    }

    public void prepareUpload(Context context, final com.dralelin.news.request.ResultCallback listener, com.b.a.a.u params) {
        try {
            if (database == null) {
                database = new ActivityInfoDao(context);
            }
            if (fileCache == null) {
                fileCache = new PictureDao(context);
            }
            // Both DAOs must exist before the list response is handled, so they are created first.
            uploadIndexList(context, listener, params);
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    public void uploadTextData(Context context, final com.dralelin.news.request.ResultCallback listener, com.b.a.a.u params, SubjectInfo subjectInfo) {
        String url = NetworkUtils2.buildUrl(R.string.upload_text_data_url);
        RequestHelper.put(context, url, params,
                new ContentResponseHandler(this, handlerThread.getLooper(), context, listener, subjectInfo));
    }

    public void uploadFileData(final Context context, final com.dralelin.news.request.ResultCallback listener, RequestParams params,
            final String keyName, final String localUrl, final CountCallback callback, final SubjectInfo subject, final int sn) {
        String url = NetworkUtils2.buildUrl(R.string.upload_file_data_url);
        ByteArrayEntity entity;
        try {
            ByteArrayOutputStream uploadOut = new ByteArrayOutputStream(51200);
            // The body type depends on localUrl: an empty value sends only the URL-encoded
            // parameters, while any other value sends multipart form fields plus one file part.
            if (!TextUtils.isEmpty(localUrl)) {
                writeFormFields(uploadOut, params);
                // keyName must be non-null here. "file" uploads the raw bytes, and any other key
                // uploads the image decoded at reduced size and re-encoded as PNG.
                if (keyName.equals("file")) {
                    writeFilePart(uploadOut, new File(localUrl), callback);
                } else {
                    Bitmap bitmap = decodeScaledBitmap(localUrl, context);
                    // The part's filename is the last path segment, or empty when the path has no
                    // slash.
                    String name = localUrl.contains("/") ? localUrl.substring(localUrl.lastIndexOf("/") + 1, localUrl.length()) : "";
                    writeBitmapPart(uploadOut, bitmap, name);
                }
            } else {
                String query = buildQueryString(params);
                byte[] buffer = query.getBytes("UTF-8");
                uploadOut.write(buffer);
            }
            byte[] out = uploadOut.toByteArray();
            uploadOut.close();
            entity = new ByteArrayEntity(out);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the body reports result code 2 with no data, and no
            // request is sent.
            listener.onResult(2, null);
            return;
        }
        // This uses the same emptiness test as the body, so the declared type always matches what
        // was written.
        final String contentType = TextUtils.isEmpty(localUrl) ? "application/x-www-form-urlencoded"
                : "multipart/form-data; boundary=7cd4a6d158c";
        // android-async-http drops the contentType argument of a request that has an entity; the
        // entity carries it.
        entity.setContentType(contentType);
        // The handler receives the subject, the local path and sn along with the listener.
        RequestHelper.post(context, url, entity, contentType,
                new SegmentResponseHandler(this, handlerThread.getLooper(), context, listener, subject, localUrl, sn));
    }

    public void getIndexInfo(Context context, final com.dralelin.news.request.ResultCallback listener, com.b.a.a.u params) {
        String url = NetworkUtils2.buildUrl(R.string.get_index_info);
        RequestHelper.get(context, url, params,
                new ActivityInfoResponseHandler(this, handlerThread.getLooper(), context, listener));
    }

    public void getSubjectDetail(Context context, final com.dralelin.news.request.ResultCallback listener, com.b.a.a.u params) {
        String url = NetworkUtils2.buildUrl(R.string.subject_detail);
        RequestHelper.get(context, url, params,
                new SubjectResponseHandler(this, handlerThread.getLooper(), context, listener, url));
    }

    public void submitComment(Context context, final com.dralelin.news.request.ResultCallback listener, com.b.a.a.u params) {
        String url = NetworkUtils2.buildUrl(R.string.submit_comment);
        RequestHelper.put(context, url, params,
                new CommentIdResponseHandler(this, handlerThread.getLooper(), context, listener));
    }

    public void submitVote(Context context, final com.dralelin.news.request.ResultCallback listener, com.b.a.a.u params) {
        String url = NetworkUtils2.buildUrl(R.string.submit_vote);
        RequestHelper.put(context, url, params,
                new VoteResponseHandler(this, handlerThread.getLooper(), context, listener));
    }

    public void shareFatherDaySuccess(Context context, ResultCallback listener, u params) {
        // Unlike the other requests, this URL is the base URL from resources joined with a fixed
        // action path.
        String url = context.getString(R.string.server_base_url) + "secretaryFront/news/fatherdayAction!usershareSuccess.action";
        RequestHelper.get(context, url, params,
                new FeedbackResponseHandler(this, handlerThread.getLooper(), context, listener));
    }

    public void uploadFatherPicture(Context context, ResultCallback listener, u params) {
        // Uses the same base-URL-plus-path form as shareFatherDaySuccess, but sends the request
        // with put.
        String url = context.getString(R.string.server_base_url) + "secretaryFront/news/fatherdayAction!uploadfatherpicture.action";
        RequestHelper.put(context, url, params,
                new SubmitResponseHandler(this, handlerThread.getLooper(), context, listener));
    }

    public void fetchRawData(Context context, ResultCallback listener, u params) {
        String url = NetworkUtils2.buildUrl(R.string.fetch_raw_data);
        RequestHelper.put(context, url, params,
                new ShareResponseHandler(this, handlerThread.getLooper(), context, listener));
    }
}

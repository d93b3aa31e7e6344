/*
 * Downloads a URL to a file through one shared HttpClient and reports progress, failure and
 * completion to a per-download listener on the UI thread. download builds a stream request whose
 * ProgressSink writes the body to the file and computes percentages, then records the request id
 * in two synchronized maps before executing it. The HTTP callbacks and cancel each remove the id
 * from mRequestCache first, so whichever runs first wins and later callbacks for that id stay
 * silent.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.common.util.ThreadUtils;
import com.lannedor.http.HttpClient;
import com.lannedor.http.HttpConfig;
import com.lannedor.http.HttpResponse;
import com.lannedor.http.OutputBuffer;
import com.lannedor.http.Request;
import com.lannedor.http.StreamRequest;
import com.lannedor.http.sink.FileSink;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UpdownLoader implements Request.Callback {
	
	private static UpdownLoader INSTANCE;

	/**
	 * Maps request id to a DownloadFile while the download is outstanding; an entry must be
	 * present for a callback to reach the listener.
	 */
	private Map<Long, Object> mRequestCache = Collections.synchronizedMap(new HashMap<Long, Object>());
	private Map<Long, DownloadListener> mDownloadListeners = Collections.synchronizedMap(new HashMap<Long, DownloadListener>());
	private Context mContext;
	private HttpClient httpClient;
	
	private UpdownLoader(Context context) {
		mContext = context.getApplicationContext();
        HttpConfig config = new HttpConfig();
        config.connectTimeout = 5;
        config.writeTimeout = 30;
        config.readTimeout = 30;
        httpClient = new HttpClient(mContext, config);
	}
	
	/**
	 * Only the first caller's context is used; later calls return the same instance whatever
	 * context they pass.
	 */
	public synchronized static UpdownLoader get(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new UpdownLoader(context);
		}
		return INSTANCE;
	}
	
	/**
	 * Returns the request id, which is the key for cancel and the first argument of every listener
	 * call.
	 */
	public long download(String httpUrl, String fileFullPath, DownloadListener listener) {
		ProgressSink buffer = new ProgressSink(fileFullPath, listener);
        StreamRequest.Builder builder = httpClient.newStreamRequest().setUrl(httpUrl);
        builder.buffer = buffer;
        builder.listener = this;
        Request request = builder.build();
        // The id exists only after build, so the sink, created before the request, is given it
        // here for its progress reports.
        buffer.setRequestId(request.getId());
        
		// Registered before execute so that a callback arriving quickly still finds the entry.
		mRequestCache.put(request.getId(), new DownloadFile(httpUrl, fileFullPath));
		if (listener != null) {
			mDownloadListeners.put(request.getId(), listener);
		}
		httpClient.execute(request);
		return request.getId();
	}
	
	/**
	 * Removing both entries first makes any later onSuccess or onFailure for this id return
	 * without notifying; the client is told to cancel only if the download was still outstanding.
	 */
	public void cancel(long requestId) {
		mDownloadListeners.remove(requestId);
		Object obj = mRequestCache.remove(requestId);
		if (obj != null) {
			httpClient.cancel(requestId);
		}
	}
	
	@Override
	public void onFailure(Request request, int errorCode, String message) {
		// A missing entry means the download was cancelled or already handled, so nothing is
		// reported.
		Object obj = mRequestCache.remove(request.getId());
		if (obj == null) return;
		if (obj instanceof DownloadFile) {
			handleDownloadFileFail(request, errorCode, message, (DownloadFile) obj);
		}
	}
	
	@Override
	public void onSuccess(Request request, HttpResponse response) {
		Object obj = mRequestCache.remove(request.getId());
		if (obj == null) return;
		if (obj instanceof DownloadFile) {
			handleDownloadFileSuccess(request, response, (DownloadFile) obj);
		}
	}
	
	private void handleDownloadFileFail(final Request request, final int errorCode, final String message, DownloadFile obj) {
		// Removing the listener as well keeps it from being called twice for one request.
		final DownloadListener downloadListener = mDownloadListeners.remove(request.getId());
		if (downloadListener == null) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downloadListener.onDownloadFail(request.getId(), errorCode, message);
			}
		});
	}
	private void handleDownloadFileSuccess(final Request request, HttpResponse response, DownloadFile obj) {
		final DownloadListener downloadListener = mDownloadListeners.remove(request.getId());
		if (downloadListener == null) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downloadListener.onDownloadComplete(request.getId());
			}
		});
	}
	
    private void runOnUiThread(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }

    public interface DownloadListener {
		void onDownloadFail(long requestId, int errorCode, String message);
		void onDownloadProgress(long requestId, int progress);
		void onDownloadComplete(long requestId);
    }
    
    /**
     * FileSink subclass that turns written byte counts into whole percentages for the listener.
     */
    class ProgressSink extends FileSink implements OutputBuffer.WrittenLengthListener {
    	DownloadListener mDownloadListener;
    	int mProgress;
    	long mRequestId;
    	
		public ProgressSink(String filePath, DownloadListener listener) {
			super(filePath);
			this.mDownloadListener = listener;
			setOnWrittenLengthChangedListener(this);
		}
		
		void setRequestId(long requestId) {
			this.mRequestId = requestId;
		}

		@Override
		public void onWrittenLengthChanged(int length) {
			if (mDownloadListener == null) return;
			
			int lastProgress = mProgress;
			
			// The long multiply keeps length times 100 from overflowing int; 512 bytes written of
			// a 2048 capacity gives 25.
			mProgress = (int) (length * 100L / getCapacity());
			
			// Only a rise is reported, so several writes within one percent post a single update.
			if (mProgress > lastProgress) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Reads mProgress when the task runs, so it may report a later value than
						// the one that caused the post.
						mDownloadListener.onDownloadProgress(mRequestId, mProgress);
					}
				});
			}
		}
    }
    
    private static class DownloadFile {
    	String url;
    	String filePath;
    	
    	DownloadFile(String url, String filePath) {
    		this.url = url;
    		this.filePath = filePath;
    	}
    }
}

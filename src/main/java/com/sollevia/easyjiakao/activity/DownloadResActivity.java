/*
 * Lets the user fetch three resource archives, with row i of the screen using zipNames[i].
 * startDownload calls downloadFile, which on a background thread reads the length, preallocates
 * the archive in savePath, splits it into three byte ranges recorded in threadInfos and runs a
 * DownloadTask for each range. The tasks write at their own offsets and report through
 * updateProgress to progressHandler, which starts unzipResource once the summed count equals
 * totalLength; errors go to resultHandler. The length, counters, temp file and URL are shared
 * fields, so startDownload sets the other rows to 等待, and refreshState derives each row's state
 * from the extracted files.
 */
package com.sollevia.easyjiakao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.easyjiakao.widget.NumberProgressBar;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class DownloadResActivity extends ToolbarActivity {
    /**
     * Row index i selects btn_starts[i], download_downtvs[i], progressBars[i] and zipNames[i]; the
     * order of the view IDs listed here fixes that pairing.
     */
    @BindViews({R.id.btn_start1, R.id.btn_start2, R.id.btn_start3})
    Button[] btn_starts;

    @BindViews({R.id.download_downtv1, R.id.download_downtv2, R.id.download_downtv3})
    TextView[] download_downtvs;

    @BindViews({R.id.progresstp, R.id.progresskt, R.id.progresssy})
    NumberProgressBar[] progressBars;

    /**
     * Holds one map per byte range, keyed begin, end and finished (bytes written so far in that
     * range); the setup thread in downloadFile fills it and the DownloadTask with the same index
     * updates it.
     */
    private List<HashMap<String, Integer>> threadInfos;
    /**
     * Byte length of the archive being fetched, taken from Content-Length; it is negative when the
     * server sends none. Completion is detected when downloadedBytes reaches exactly this value.
     */
    private int totalLength;
    private File tempFile;
    private URL downloadUrl;
    /**
     * Time of the last speed refresh; each DownloadTask resets it when its loop starts, and
     * progressHandler resets it on each refresh.
     */
    private long lastSpeedTime;
    /**
     * Cumulative byte count at the last speed refresh, used to compute the bytes received since
     * then.
     */
    private int lastBytes = 0;
    /**
     * The files directory plus a trailing separator, set in initData, so file names are appended
     * by plain string concatenation.
     */
    private static String savePath;
    /**
     * Bytes received so far, summed over all three ranges; it is increased only inside
     * updateProgress and reset to 0 when a download starts or finishes.
     */
    private int downloadedBytes = 0;
    private static final String[] zipNames = {"thumb.zip", "tech.zip", "bing.zip"};
    /**
     * Cleared in onDestroy; each DownloadTask tests it after every read and leaves its loop once
     * it is false.
     */
    private boolean running = true;

    /**
     * The Handler binds to the looper of the thread that builds the activity, the main thread, so
     * it may touch views. Message what 0 carries the cumulative byte count in arg1 and the row in
     * arg2; what 89465495 carries the extraction result string in obj.
     */
    Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // The text is refreshed only after at least 1000 ms since the last refresh. The
                // speed is the bytes gained since then divided by 1024, so arg1 going from
                // 2,097,152 to 3,145,728 shows 1024 K/s, and a totalLength of 5,500,000 shows 5 M
                // after integer division.
                int time = (int) (System.currentTimeMillis() - lastSpeedTime);
                if (time >= 1000) {
                    lastSpeedTime = System.currentTimeMillis();
                    download_downtvs[msg.arg2].setText(String.format(Locale.CHINA, "%d K/s, %d M", (msg.arg1 - lastBytes) / 1024, totalLength / 1024 / 1024));
                    lastBytes = msg.arg1;
                }
                // resultHandler set the bar's max to totalLength, so the raw byte count serves
                // directly as the progress value.
                progressBars[msg.arg2].setProgress(msg.arg1);

                // The check needs an exact match, which works because updateProgress queues counts
                // in increasing order. downloadedBytes is reset before extraction starts on its
                // own thread.
                if (msg.arg1 == totalLength) {
                    downloadedBytes = 0;
                    download_downtvs[msg.arg2].setText("正在解压资源 ...");
                    unzipResource(msg.arg2);
                }
            }
            // unzipResource sends this after every attempt; only the success value "1" is acted on
            // here, because failures were already reported through resultHandler.
            if (msg.what == 89465495) {
                if (msg.obj.equals("1")) {
                    ToastUtils.showShort("下载完成！");
                    lastBytes = 0;
                    for (int i=0; i<3; i++) {
                        download_downtvs[i].setText("");
                    }
                    // refreshState runs before the archives are deleted and checks the extracted
                    // files, not the archives, so the row turns to 已下载 only if extraction produced
                    // all sixteen expected files.
                    refreshState();
                    // 删除临时文件，节约空间
                    deleteRecursive(new File(savePath + zipNames[0]));
                    deleteRecursive(new File(savePath + zipNames[1]));
                    deleteRecursive(new File(savePath + zipNames[2]));
                }
            }
            return false;
        }
    });

    /**
     * Main-thread handler for setup and failure events: 160772708 sizes a progress bar, 9926483
     * and 9926485 show an error and reset every row, and 8947044 reports an archive that failed
     * validation.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9926483:
                    ToastUtils.showShort("下载出错");
                    resetDownload();
                    break;
                case 9926485:
                    ToastUtils.showShort("URL 不正确！");
                    resetDownload();
                    break;
                case 7939414: {
                    btn_starts[msg.arg1].setText("下载");
                    break;
                }
                case 160772708:
                    // arg1 is totalLength and arg2 is the row, so later progress values are raw
                    // byte counts.
                    progressBars[msg.arg2].setMax(msg.arg1);
                    progressBars[msg.arg2].setProgress(0);
                    break;
                case 8947044:
                    try {
                        // Any exception from building or showing the dialog is only logged, so
                        // refreshState below still restores the row labels.
                        new AlertDialog.Builder(DownloadResActivity.this)
                                .setTitle("提示")
                                .setMessage("\n压缩文件不合法,可能被损坏.请重新下载！")
                                .setPositiveButton("确定", null)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshState();
                    break;
                case 209698: {
                    ToastUtils.showShort("删除成功 ！");
                    refreshState();
                    break;
                }
            }
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, DownloadResActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("下载资源包");

        threadInfos = new ArrayList<>();

        // Must be set before refreshState, since fileExists builds its paths from it.
        savePath = getFilesDir().getAbsolutePath() + File.separator;
        refreshState();
    }

    /**
     * A click acts only while its button reads 下载; the labels 正在下载, 等待 and 已下载 set elsewhere make
     * it a no-op even if the view still receives the click.
     */
    @OnClick({R.id.btn_start1, R.id.btn_start2, R.id.btn_start3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start1:
                if (btn_starts[0].getText().toString().equals("下载")) {
                    startDownload(0);
                }
                break;
            case R.id.btn_start2:
                if (btn_starts[1].getText().toString().equals("下载")) {
                    startDownload(1);
                }
                break;
            case R.id.btn_start3:
                if (btn_starts[2].getText().toString().equals("下载")) {
                    startDownload(2);
                }
                break;
        }
    }

    /**
     * A row counts as done only when all sixteen files named with its prefix, a hex digit 0 to F
     * and .zip exist in savePath. A done row reads 已下载, is not clickable and its bar shows 100 of
     * 100; any other row reads 下载, is clickable and shows 0 of 100. It overwrites whatever label
     * each row had, which is how the 等待 and 正在下载 labels from startDownload are cleared after
     * success or failure.
     */
    private void refreshState() {
        if (fileExists("thumb0.zip")
                && fileExists("thumb1.zip")
                && fileExists("thumb2.zip")
                && fileExists("thumb3.zip")
                && fileExists("thumb4.zip")
                && fileExists("thumb5.zip")
                && fileExists("thumb6.zip")
                && fileExists("thumb7.zip")
                && fileExists("thumb8.zip")
                && fileExists("thumb9.zip")
                && fileExists("thumbA.zip")
                && fileExists("thumbB.zip")
                && fileExists("thumbC.zip")
                && fileExists("thumbD.zip")
                && fileExists("thumbE.zip")
                && fileExists("thumbF.zip")) {
            btn_starts[0].setText("已下载");
            btn_starts[0].setClickable(false);
            progressBars[0].setMax(100);
            progressBars[0].setProgress(100);
        } else {
            btn_starts[0].setText("下载");
            btn_starts[0].setClickable(true);
            progressBars[0].setMax(100);
            progressBars[0].setProgress(0);
        }
        if (fileExists("tech0.zip")
                && fileExists("tech1.zip")
                && fileExists("tech2.zip")
                && fileExists("tech3.zip")
                && fileExists("tech4.zip")
                && fileExists("tech5.zip")
                && fileExists("tech6.zip")
                && fileExists("tech7.zip")
                && fileExists("tech8.zip")
                && fileExists("tech9.zip")
                && fileExists("techA.zip")
                && fileExists("techB.zip")
                && fileExists("techC.zip")
                && fileExists("techD.zip")
                && fileExists("techE.zip")
                && fileExists("techF.zip")) {
            btn_starts[1].setText("已下载");
            btn_starts[1].setClickable(false);
            progressBars[1].setMax(100);
            progressBars[1].setProgress(100);
        } else {
            btn_starts[1].setText("下载");
            btn_starts[1].setClickable(true);
            progressBars[1].setMax(100);
            progressBars[1].setProgress(0);
        }
        if (fileExists("bing0.zip")
                && fileExists("bing1.zip")
                && fileExists("bing2.zip")
                && fileExists("bing3.zip")
                && fileExists("bing4.zip")
                && fileExists("bing5.zip")
                && fileExists("bing6.zip")
                && fileExists("bing7.zip")
                && fileExists("bing8.zip")
                && fileExists("bing9.zip")
                && fileExists("bingA.zip")
                && fileExists("bingB.zip")
                && fileExists("bingC.zip")
                && fileExists("bingD.zip")
                && fileExists("bingE.zip")
                && fileExists("bingF.zip")) {
            btn_starts[2].setText("已下载");
            btn_starts[2].setClickable(false);
            progressBars[2].setMax(100);
            progressBars[2].setProgress(100);
        } else {
            btn_starts[2].setText("下载");
            btn_starts[2].setClickable(true);
            progressBars[2].setMax(100);
            progressBars[2].setProgress(0);
        }
    }

    public void startDownload(int zipIndex) {
        // Clears the range records and byte total left from any earlier run; downloadFile relies
        // on the empty list to take the fresh-download branch.
        threadInfos.clear();
        downloadedBytes = 0;
        // 设置下载状态
        if (zipIndex == 0) {
            btn_starts[0].setText("正在下载");
            if (btn_starts[1].getText().equals("下载")) {
                btn_starts[1].setText("等待");
                btn_starts[1].setClickable(false);
            }
            if (btn_starts[2].getText().equals("下载")) {
                btn_starts[2].setText("等待");
                btn_starts[2].setClickable(false);
            }
        } else if (zipIndex == 1) {
            btn_starts[1].setText("正在下载");
            if (btn_starts[0].getText().equals("下载")) {
                btn_starts[0].setText("等待");
                btn_starts[0].setClickable(false);
            }
            if (btn_starts[2].getText().equals("下载")) {
                btn_starts[2].setText("等待");
                btn_starts[2].setClickable(false);
            }
        } else if (zipIndex == 2) {
            btn_starts[2].setText("正在下载");
            if (btn_starts[0].getText().equals("下载")) {
                btn_starts[0].setText("等待");
                btn_starts[0].setClickable(false);
            }
            if (btn_starts[1].getText().equals("下载")) {
                btn_starts[1].setText("等待");
                btn_starts[1].setClickable(false);
            }
        }
        {
            // 得到下载内容的路径
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // 步骤 1. 得到文件应该有多长
        downloadFile(zipIndex);
    }

    /**
     * The network work runs off the main thread, where Android forbids it; the length request and
     * the start of all three range threads happen on this one background thread.
     */
    private void downloadFile(final int zipIndex) {
        // 步骤 2.设置分段下载的头信息
        if (threadInfos.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadResActivity.this.downloadUrl = new URL(ImageUrlUtils.getUrl("/packer/") + zipNames[zipIndex]);
                        HttpURLConnection conn = (HttpURLConnection) DownloadResActivity.this.downloadUrl.openConnection();

                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(10 * 1000);
                        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");

                        // totalLength，这个才文件大小，单位：byte
                        DownloadResActivity.this.totalLength = conn.getContentLength();

                        Message msg = new Message();
                        msg.arg1 = totalLength;
                        msg.arg2 = zipIndex;
                        msg.what = 160772708;
                        // Sent before the length check, so the bar is resized even when the length
                        // is negative and the error message follows.
                        resultHandler.sendMessage(msg);

                        if (DownloadResActivity.this.totalLength < 0) {
                            Log.e(TAG, "文件不存在！");
                            msg = new Message();
                            msg.what = 9926483;
                            resultHandler.sendMessage(msg);
                            return;
                        }
                        tempFile = new File(savePath, zipNames[zipIndex]);

                        // 步骤 3.创建与网络文件大小相等的本地文件
                        RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                        // Preallocating the full length lets each range thread seek to its own
                        // offset and write without waiting on the others.
                        raf.setLength(DownloadResActivity.this.totalLength);
                        raf.close();

                        // 步骤 4.把下载文件分成 3 段，平均每段的大小
                        int segment = DownloadResActivity.this.totalLength / 3;
                        // 开始下载
                        for (int threadId = 0; threadId < 3; threadId++) {
                            int startPos = threadId * segment;
                            int endPos = (threadId + 1) * segment - 1;
                            if (threadId == 2) { // 最后一个线程负责把所有剩余的全部下载
                                endPos = DownloadResActivity.this.totalLength;
                            }

                            // 步骤 5.保存每段起始位置信息
                            HashMap<String, Integer> map = new HashMap();
                            map.put("begin", startPos);
                            map.put("end", endPos);
                            map.put("finished", 0);
                            threadInfos.add(map);
                            new Thread(new DownloadTask(threadId, startPos, endPos, tempFile, DownloadResActivity.this.downloadUrl, zipIndex)).start();
                        }
                    } catch (MalformedURLException e) {
                        Log.e("MainActivity", "URL 不正确！");
                        Message msg = new Message();
                        msg.what = 9926485;
                        resultHandler.sendMessage(msg);
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        resultHandler.sendEmptyMessage(9926483);
                    }
                }
            }).start();
        } else {
            for (int i = 0; i < threadInfos.size(); i++) {
                HashMap<String, Integer> map = threadInfos.get(i);
                int startPos = map.get("begin");
                int endPos = map.get("end");
                int finished = map.get("finished");

                new Thread(new DownloadTask(i, startPos + finished, endPos, tempFile, DownloadResActivity.this.downloadUrl, zipIndex)).start();
            }
        }
    }

    /**
     * 重置下载
     */
    public void resetDownload() {
        // Used after an error: it clears all status texts, lets refreshState restore every row's
        // label and bar, and deletes any partial archive under all three names.
        lastBytes = 0;
        for (int i=0; i<3; i++) {
            download_downtvs[i].setText("");
        }
        refreshState();
        // 删除临时文件，节约空间
        deleteRecursive(new File(savePath + zipNames[0]));
        deleteRecursive(new File(savePath + zipNames[1]));
        deleteRecursive(new File(savePath + zipNames[2]));
    }

    /**
     * 解压资源文件
     */
    public void unzipResource(final int zipIndex) {
        // Runs on its own thread so extraction does not block the main thread. If the archive is
        // not there yet, it waits one second once before going on.
        final String zipName = zipNames[zipIndex];
        new Thread(new Runnable() {
            @Override
            public void run() {
                File sdFile = new File(savePath + zipName);
                if (!sdFile.exists()) {
                    try {
                        Thread.sleep(1000);
                        sdFile = new File(savePath + zipName);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // result stays "1" only on full success, and it is sent to progressHandler at the
                // end in every case.
                String result = "1";
                try {
                    ZipFile zipFile = new ZipFile(savePath + zipName);
                    // Extraction goes ahead only if zip4j reads the archive as valid and every
                    // entry name resolves inside savePath.
                    if (zipFile.isValidZipFile() && entriesStayInside(zipFile, savePath)) {
                        File unzip = new File(savePath);
                        if (unzip.isDirectory()) {
                            if (!unzip.exists())
                                unzip.mkdir();
                        }
                        zipFile.extractAll(savePath);
                    } else {
                        // The invalid case posts its own dialog message and then throws, so the
                        // catch below sees result already "0" and does not also post the general
                        // error.
                        result = "0";
                        Message msg = new Message();
                        msg.what = 8947044;
                        resultHandler.sendMessage(msg);
                        throw new ZipException("压缩文件不合法,可能被损坏.");
                    }
                } catch (ZipException e) {
                    e.printStackTrace();
                    // An extraction that fails part way is an error too, not a finished download.
                    if (result.equals("1")) {
                        result = "0";
                        resultHandler.sendEmptyMessage(9926483);
                    }
                }
                // A failed archive is removed so a later attempt starts from a fresh file.
                if (!result.equals("1")) {
                    sdFile.delete();
                }
                Message msg = new Message();
                msg.what = 89465495;
                msg.obj = result;
                progressHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 删除文件
     *
     * @param filePath 文件夹路径以及文件 <br>
     *                 例如：传入:/mnt/sdcard/test.txt 删除sdcard里面的test.txt文件
     * @return 删除成功 true 删除失败 false
     */
    @Override
    public boolean deleteFile(String filePath) {
        File sdFile = new File(filePath);
        if (sdFile.isFile() && sdFile.exists()) {
            return sdFile.delete();
        } else {
            return false;
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links, so an entry named ../x resolves to
     * the parent of destDir and fails the check. Comparing against base plus a separator stops a
     * sibling such as files2 from passing for a base of files. A null header list passes, and an
     * I/O error while resolving counts as failure.
     */
    private static boolean entriesStayInside(ZipFile zipFile, String destDir) throws ZipException {
        try {
            String base = new File(destDir).getCanonicalPath();
            List headers = zipFile.getFileHeaders();
            if (headers != null) {
                for (Object header : headers) {
                    String target = new File(destDir, ((FileHeader) header).getFileName()).getCanonicalPath();
                    if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes children before their directory, since File.delete fails on a non-empty directory. A
     * path that is neither a file nor a directory, such as a missing one, is left alone; if
     * listing returns null, only the directory itself is tried.
     */
    private void deleteRecursive(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File child : files) {
                deleteRecursive(child);
            }
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing running stops every DownloadTask loop after its current read.
        running = false;
        // 删除临时文件，节约空间
        deleteRecursive(new File(savePath + zipNames[0]));
        deleteRecursive(new File(savePath + zipNames[1]));
        deleteRecursive(new File(savePath + zipNames[2]));
    }

    /**
     * 判断保存目录下是否有此文件
     *
     * @param path 保存目录下的文件名，例如：thumb0.zip
     * @return true：有，false：没有
     */
    public boolean fileExists(String path) {
        boolean flag = false;
        try {
            File f = new File(savePath + path);
            if (!f.exists()) {
                return false;
            }
            flag = true;
        } catch (Exception e) {
            return false;
        }
        return flag;
    }

    /**
     * Fetches the inclusive byte range startPos to endPos of url and writes it into file at the
     * same offsets, adding to the shared byte total and to threadInfos[threadId].
     */
    class DownloadTask implements Runnable {
        private int zipIndex;
        private File file;
        private int threadId;
        private int startPos;
        private int endPos;
        private URL url;

        public DownloadTask(int threadId, int startPos, int endPos, File file, URL url, int zipIndex) {
            this.zipIndex = zipIndex;
            this.file = file;
            this.threadId = threadId;
            this.startPos = startPos;
            this.endPos = endPos;
            this.url = url;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            RandomAccessFile rf = null;
            try {
                // An empty range, as with archives shorter than three bytes, needs no request.
                if (startPos > endPos)
                    return;

                conn = (HttpURLConnection) this.url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727)");
                // Both ends are inclusive, so the range 0-3,333,332 asks for 3,333,333 bytes.
                conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);

                try {
                    is = conn.getInputStream();
                } catch (Exception e) {
                    // A failure to open the response counts as a download error for the row; the
                    // finally block still disconnects.
                    Message msg = new Message();
                    msg.what = 9926483;
                    msg.arg1 = zipIndex;
                    resultHandler.sendMessage(msg);
                    return;
                }
                byte[] buffer = new byte[1024 * 1024];
                int len = -1;
                rf = new RandomAccessFile(file, "rw");
                // Writing starts at startPos, which requires the response body to begin there,
                // that is, the server must honour the Range header.
                rf.seek(startPos);

                // Looked up only after the stream opens; the setup thread added this entry before
                // starting the task.
                HashMap<String, Integer> threadInfo = threadInfos.get(threadId);

                lastSpeedTime = System.currentTimeMillis();
                // running is tested after each read, so once it is false the chunk just read is
                // not written.
                while ((len = is.read(buffer)) != -1 && running == true) {
                    rf.write(buffer, 0, len);

                    // Progress is counted before the per-range finished value is updated.
                    updateProgress(len, zipIndex);

                    int finished = threadInfo.get("finished");
                    finished += len;
                    threadInfo.put("finished", finished);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 9926483;
                msg.arg1 = zipIndex;
                resultHandler.sendMessage(msg);
            } finally {
                // Runs on every exit, including the early returns, and closes whatever was opened.
                try {
                    if (is != null) is.close();
                    if (rf != null) rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) conn.disconnect();
            }
        }
    }

    /**
     * Synchronized on the activity so the three range threads never lose an increment. Each
     * message is queued inside the lock, so progressHandler sees counts in increasing order; for
     * example, two threads each adding 1,048,576 from 0 queue 1,048,576 and then 2,097,152.
     */
    private synchronized void updateProgress(int len, int zipIndex) {
        downloadedBytes += len;
        progressHandler.obtainMessage(0, downloadedBytes, zipIndex).sendToTarget();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_res;
    }
}

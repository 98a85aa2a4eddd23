/*
 * Keeps a shared proxy list as a JSON array in a Dropbox file, "robotsproxies.txt" or
 * "proxies.txt" depending on isRobot. addProxy and removeProxy each do a full read-modify-write of
 * that file. downloadFile fetches the remote file on a new thread into the app files directory and
 * hands its text to a DownloadCallback; the caller then edits the parsed array, and uploadFile
 * writes it locally and uploads it over the remote copy. The Dropbox client and the files
 * directory are fixed at construction and shared by every operation, and every listener call is
 * made inside runOnUiThread.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.WriteMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropboxProxyStore {


    /**
     * Used only by resolveFilesDir during construction.
     */
    private final Context context;

    /**
     * Called on the download worker thread, not the UI thread. onResult gets the file text, or an
     * empty string when the download throws DownloadErrorException or the local file cannot be
     * opened.
     */
    private interface DownloadCallback {
        void onResult(String data);

        void onError();
    }
    /**
     * Invoked through AppHolder.post rather than directly on the upload worker thread.
     */
    public interface UploadCallback {
        void onSuccess();

        void onError();
    }

    private final DbxClientV2 client;
    /**
     * Absolute path of the local directory where downloads land and uploads are staged.
     */
    private final String filesDir;


    public DropboxProxyStore(Context context) {
        this.context = context;
        filesDir = resolveFilesDir();

        // The client identifier and access token are read from AppConfig once here, and every
        // later request reuses this client.
        DbxRequestConfig config = DbxRequestConfig.newBuilder(AppConfig.getString(AppConfig.Key.DROPBOX_CLIENT)).build();
        client = new DbxClientV2(config, AppConfig.getString(AppConfig.Key.DROPBOX_TOKEN));
    }


    /**
     * Each call starts a new thread. The remote path is the name under the Dropbox root, and the
     * local copy is filesDir/name.
     */
    private void downloadFile(final String fileName, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override public void run() {
                final String mPath = "/" + fileName;
                try {
                    File downloadFile = new File(filesDir, fileName);
                    if (downloadFile.exists()) downloadFile.delete();
                    OutputStream outputStream = new FileOutputStream(downloadFile);
                    try {
                        // The SDK streams the remote file into the local one, and the finally
                        // block closes the stream even when the download throws.
                        client.files().download(mPath).download(outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    // The contents are read back from disk only after the stream is closed, so the
                    // callback sees the whole file.
                    if (callback != null) callback.onResult(readFile(downloadFile.getAbsolutePath()));
                } catch (DownloadErrorException e) {
                    if (callback != null)  callback.onResult("");
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e) {
                    if (callback != null) callback.onError();
                }
                catch (DbxException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onError();
                }
                catch (FileNotFoundException e) {
                    if (callback != null) callback.onResult("");
                    e.printStackTrace();
                } catch (IOException e) {
                    if (callback !=  null) callback.onError();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Joins lines without their breaks; the JSONArray.toString() output that uploadFile writes has
     * none, so nothing is lost. On an IOException it returns whatever was read so far, possibly
     * nothing.
     */
    private String readFile(String path) {
        StringBuilder text = new StringBuilder();

        try {
            File file = new File(path);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = reader.readLine()) != null ) {
                text.append(line);
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Returns a copy without the element at index, and an index outside 0..length-1 yields a full
     * copy. Example: removing index 1 from [a,b,c] gives [a,c].
     */
    private static JSONArray removeAt(JSONArray jsonarray, int index) {
        JSONArray newJsonArray = new JSONArray();
        try {
            for (int i = 0; i < jsonarray.length(); i++) {
                if (i != index) newJsonArray.put(jsonarray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newJsonArray;
    }

    /**
     * On a new thread, writes the content as UTF-8 to filesDir/name, then uploads that file to the
     * same name under the Dropbox root. The callback is dereferenced without a null check, so
     * callers must pass one.
     */
    private void uploadFile(final String fileName,final String fileContent, final UploadCallback callback) {
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    File file = new File(filesDir, fileName);
                    OutputStream outputStream = new FileOutputStream(file.getAbsolutePath());
                    Writer writer = new OutputStreamWriter(outputStream, "UTF-8");
                    writer.write(fileContent);
                    writer.close();
                    outputStream.close();

                    FileInputStream inStream = new FileInputStream(file);
                    String mPath = "/"+fileName;
                    UploadBuilder builder = client.files().uploadBuilder(mPath);
                    // OVERWRITE replaces an existing remote file instead of treating the name as a
                    // conflict; the read-modify-write in addProxy and removeProxy depends on this.
                    builder.withMode(WriteMode.OVERWRITE);
                    try {
                        builder.uploadAndFinish(inStream);
                    } finally {
                        inStream.close();
                    }
                    AppHolder.post(new Runnable() {
                        public void run() {
                            callback.onSuccess();
                        }
                        });
                } catch (UploadErrorException e) {
                    e.printStackTrace();
                    AppHolder.post(new Runnable() {
                        public void run() {
                            callback.onError();
                        }
                    });
                }
                catch (DbxException e) {
                    e.printStackTrace();
                    AppHolder.post(new Runnable() {
                        public void run() {
                            callback.onError();
                        }
                    });
                }
                catch (IOException e) {
                    e.printStackTrace();
                    AppHolder.post(new Runnable() {
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        }).start();
    }
    private String resolveFilesDir() {
        // getFilesDir() may return null, so retry a few times before falling back.
        for (int i = 0; i < 10; i++) {
            File dir = context.getFilesDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }

        // Second fallback: the files folder under the application's data directory, created if
        // absent.
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            File dir = new File(ai.dataDir, "files");
            dir.mkdirs();
            return dir.getAbsolutePath();
        } catch (Exception e) {
            // Fall through to the default data path.
        }
        return new File("/data/data/" + context.getPackageName() + "/files")
                .getAbsolutePath();
    }
    /**
     * Appends the proxy unless an entry with the same ip, compared case-insensitively, is already
     * listed. A duplicate counts as success and nothing is uploaded.
     */
    public  void addProxy(final Boolean isRobot,final ProxyInfo proxy,final  ProxyManager.ResultListener listener) {
         downloadFile((isRobot) ? "robotsproxies.txt" : "proxies.txt", new DownloadCallback() {
            @Override
            public void onResult(String data) {
                try {
                    JSONArray proxyArray = null;
                    boolean exists = false;

                    // A missing or empty remote file is treated as an empty list.
                    if (data != null && data.length() > 0)
                        proxyArray = new JSONArray(data);
                    else
                        proxyArray = new JSONArray();

                    for (int i = 0; i < proxyArray.length(); i++) {
                        JSONObject proxyObj = proxyArray.getJSONObject(i);
                        String ip = proxyObj.getString("ip");
                        if(ip.toLowerCase().equals(proxy.address.toLowerCase())){
                            exists = true;
                            break;
                        }
                    }
                    if(exists) {
                        // Download callbacks run on the worker thread, so the listener call is
                        // posted to the activity's UI thread.
                        AppHolder.getActivity().runOnUiThread( new Runnable() {
                            public void run() {
                                if(listener != null)
                                listener.onSuccess();
                            }
                        });
                        // Returning here skips the append and upload below.
                        return;
                    }

                }
                catch (Exception e) {
                }


                    // The data is parsed again because the array from the duplicate check only
                    // exists inside the try above.
                    try {

                        JSONArray proxyArray = null;
                        if (data != null && data.length() > 0)
                            proxyArray = new JSONArray(data);
                        else
                            proxyArray = new JSONArray();
                        if(data == null || data.length() == 0)
                            proxyArray = new JSONArray();
                        JSONObject newObj = new JSONObject();
                    // These keys form the stored record, with "prt" and "sponser" spelled as
                    // written here; removeProxy finds entries by "ip".
                    newObj.put("ip", proxy.address);
                    newObj.put("prt", proxy.port);
                    newObj.put("user", proxy.username);
                    newObj.put("pass", proxy.password);
                    newObj.put("secret", proxy.secret);
                    newObj.put("sponser", proxy.sponsor);
                    proxyArray.put(newObj);
                    // The whole grown array replaces the remote file.
                    uploadFile((isRobot) ? "robotsproxies.txt" : "proxies.txt", proxyArray.toString(), new UploadCallback() {
                            @Override
                            public void onSuccess() {
                                AppHolder.getActivity().runOnUiThread( new Runnable() {
                                    public void run() {
                                        if(listener != null)
                                        listener.onSuccess();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                AppHolder.getActivity().runOnUiThread( new Runnable() {
                                    public void run() {
                                        if(listener != null)
                                        listener.onError();
                                    }
                                });
                            }
                        }
                    );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    AppHolder.getActivity().runOnUiThread( new Runnable() {
                        public void run() {
                            if(listener != null)
                            listener.onError();
                        }
                    });

                }


            }

            // A failed download, whether a DbxException or an IOException, is reported as an error
            // and the remote file is left untouched.
            @Override
            public void onError() {
                AppHolder.getActivity().runOnUiThread( new Runnable() {
                    public void run() {
                        if(listener != null)    listener.onError();
                    }
                });
            }
        });
    }

    /**
     * Removes the first entry whose ip matches the proxy address case-insensitively, and uploads
     * only when something was removed. An empty or missing file, or no match, is reported as
     * success.
     */
    public void removeProxy(final boolean isRobot,final ProxyInfo proxy,final ProxyManager.ResultListener listener) {
        downloadFile((isRobot) ? "robotsproxies.txt" : "proxies.txt", new DownloadCallback() {
            @Override
            public void onResult(String data) {
                try {
                    if (data != null && data.length() > 0) {
                        // A final one-element array lets the reference be replaced with the copy
                        // from removeAt.
                        final JSONArray[] proxyArray = {new JSONArray(data)};
                        boolean exists = false;
                        for (int i = 0; i < proxyArray[0].length(); i++) {
                            JSONObject proxyObj = proxyArray[0].getJSONObject(i);
                            String ip = proxyObj.getString("ip");
                            if (ip.toLowerCase().equals(proxy.address.toLowerCase())) {
                                proxyArray[0] = removeAt(proxyArray[0], i);
                                exists = true;
                                // Stopping at the first match leaves later entries with the same
                                // ip in place; for example, two entries for one address leave one
                                // after a call.
                                break;
                            }
                        }
                        if(exists)
                            uploadFile((isRobot) ? "robotsproxies.txt" : "proxies.txt", proxyArray[0].toString(), new UploadCallback() {
                                @Override
                                public void onSuccess() {
                                    AppHolder.getActivity().runOnUiThread( new Runnable() {
                                        public void run() {
                                            if(listener != null)
                                            listener.onSuccess();
                                        }
                                    });
                                }

                                @Override
                                public void onError() {
                                    AppHolder.getActivity().runOnUiThread( new Runnable() {
                                        public void run() {
                                            if(listener != null)
                                            listener.onError();
                                        }
                                    });
                                }
                            });
                        else{
                            AppHolder.getActivity().runOnUiThread( new Runnable() {
                                public void run() {
                                    if(listener != null)
                                    listener.onSuccess();
                                }
                            });
                        }
                    } else AppHolder.getActivity().runOnUiThread(new Runnable() {
                        public void run() { if (listener != null) listener.onSuccess(); }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppHolder.getActivity().runOnUiThread( new Runnable() {
                        public void run() {
                            if(listener != null)
                            listener.onError();
                        }
                    });
                }
            }

            // A download failure reports an error and nothing is uploaded.
            @Override
            public void onError() {
                AppHolder.getActivity().runOnUiThread( new Runnable() {
                    public void run() {
                        if(listener != null)
                        listener.onError();
                    }
                });
            }
        });


    }


}

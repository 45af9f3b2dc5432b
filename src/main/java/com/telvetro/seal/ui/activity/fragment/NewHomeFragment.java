/*
 * A home screen with two buttons. The first opens the search screen, but only when an Account row
 * exists in the local database; otherwise it shows a login prompt. The second opens a bottom menu
 * to take a photo or pick one from the gallery. Either image is sent to a crop activity that
 * writes its output to the path held in orginfile. When the crop returns, that file is decoded,
 * encoded as PNG bytes and passed to the picture-editing activity. Request codes are 0 for login,
 * 1 for search, 3 for camera, 4 for gallery and 5 for crop. The account field is reloaded after a
 * login result and on each "updateinfo" broadcast.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.ui.activity.EditPicWordActivity;
import com.telvetro.seal.ui.activity.LoginActivity;
import com.telvetro.seal.ui.activity.SearchActivity;
import com.telvetro.seal.ui.activity.fragment.base.BaseFragment;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.FileCache;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.BottomMenuDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.hmb1)
    LinearLayout hmb1;
    @Bind(R.id.hmb2)
    LinearLayout hmb2;
    /**
     * First Account row from the database, or null when the table is empty; null makes the hmb1
     * button ask for login instead of searching.
     */
    Account account;
    /**
     * Target file shared by the camera, crop and decode steps: it is set before each camera or
     * crop launch and read back in the request-5 branch, so it must be assigned before
     * cropImageUri runs.
     */
    private String orginfile;
    private DialogUtils dialogUtils;
    /**
     * Uri given to the camera as its output, kept so the request-3 result can pass that same image
     * to the crop.
     */
    Uri imageUri;
    BottomMenuDialog menuDialog;
    /**
     * Attaches an empty Bundle so the getArguments call in onCreate returns a non-null value.
     */
    public static NewHomeFragment newInstance() {
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newhome2, container, false);
        ButterKnife.bind(this, view);
        // Only the first row is used, so a table with several accounts still resolves to its first
        // one.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        dialogUtils = new DialogUtils(getActivity());
        hmb1.setOnClickListener(this);
        hmb2.setOnClickListener(this);
        registerMessageReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(updateInfoReceiver);
        super.onDestroy();
    }

    UpdateInfoReceiver updateInfoReceiver;
    /**
     * Reloads account when an "updateinfo" broadcast arrives. The receiver is registered per view
     * creation, replacing the one before, and unregistered in onDestroy.
     */
    public void registerMessageReceiver() {
        if (updateInfoReceiver != null) getActivity().unregisterReceiver(updateInfoReceiver);
        updateInfoReceiver = new UpdateInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateinfo");
        getActivity().registerReceiver(updateInfoReceiver, filter);
    }
    public class UpdateInfoReceiver extends BroadcastReceiver {
        public UpdateInfoReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("updateinfo".equals(intent.getAction())) {
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                    account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.hmb1:
                // With no account, the dialog's button starts login with request code 0;
                // onActivityResult then reloads account. The return keeps the search screen from
                // opening.
                if (account == null) {
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                        }
                    });
                    return;
                    }
                // Request code 1 has no branch in onActivityResult, so only the launch matters
                // here.
                startActivityForResult(new Intent(getActivity(), SearchActivity.class), 1);
                break;
            case R.id.hmb2:
                showBottom();
                break;
        }
    }

    private void showBottom() {
        menuDialog = new BottomMenuDialog.Builder(getActivity())
                .setTitle("拍照临摹字体")
                .addMenu(getString(R.string.photograph), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new path is generated for each photo; the camera writes there, and the
                        // crop later writes to this same path.
                        orginfile = FileCache.getNewPicPath(getActivity());
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imageUri = getUriForFile(new File(orginfile));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, 3);
                        menuDialog.dismiss();
                    }
                })
                .addMenu(getString(R.string.useralbums), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
                        // The picked image returns as data.getData() under request code 4.
                        startActivityForResult(openAlbumIntent, 4);
                        menuDialog.dismiss();
                    }
                })
                .create();
        menuDialog.show();
    }
    /**
     * Builds a Uri another app can write to. On API 24+ it returns a FileProvider content Uri
     * whose authority is the package name plus ".fileprovider", which must match a provider
     * declared for the app; older versions get a plain file Uri. A null file throws
     * NullPointerException.
     */
    public Uri getUriForFile(File file) {
        if (file == null) {
            throw new NullPointerException();
        }

        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this.getContext().getApplicationContext(), this.getContext().getPackageName() + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results for every request code are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Login returned OK, so the account is re-read from the database.
            if (requestCode == 0) {
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                    account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
            // The camera wrote to imageUri, so that Uri becomes the crop input, and the crop
            // writes back to orginfile, the same file.
            if (requestCode == 3)
                cropImageUri(imageUri, 300, 300, 5);
            if (requestCode == 4) {
                // Gallery pick: the chosen Uri goes straight to the crop.
                Uri uri = data.getData();
                String[] proj = new String[]{MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
                if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                    int columnIndex = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    actualimagecursor.getString(columnIndex);
                }
                // A fresh orginfile is created so the crop output lands in the app's own file
                // rather than in the gallery source.
                orginfile = FileCache.getNewPicPath(getActivity());
                cropImageUri(uri, 300, 300, 5);

            }
            // Crop finished: its output was written to orginfile, so the bitmap is read from there
            // rather than from data.
            if (requestCode == 5){


                Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(new File(orginfile)));
                // A file that is missing or cannot be decoded yields null, so a toast is shown and
                // the edit screen is not opened.
                if(bitmap==null){
                    ToastUtils.show(getContext(),"没有图片资源");
                    return;
                }

               Intent intent = new Intent(getActivity(), EditPicWordActivity.class);


                  // The bitmap is re-encoded as lossless PNG; PNG ignores the quality value. The
                  // bytes travel in the "imgbitmap" extra, so their size counts against the Intent
                  // transaction limit.
                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
                  bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                  byte[] imgbitmap = baos.toByteArray();
                  intent.putExtra("imgbitmap",imgbitmap);
                    startActivity(intent);

            }


        }
    }


    /**
     * Starts the implicit crop action on uri and sets EXTRA_OUTPUT to a file Uri for orginfile.
     * With "return-data" false the result comes back through that file rather than inside the
     * result Intent. The caller passes the request code, which is 5 in both uses.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The camera branch passes a FileProvider content Uri on these versions, so the crop app
        // needs this grant to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 授予临时读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(orginfile)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 根据图片地址，获取图片的bitmap
     */
    private Bitmap decodeUriAsBitmap(Uri photoUri) {
        Bitmap bitmap = null;
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(photoUri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

}

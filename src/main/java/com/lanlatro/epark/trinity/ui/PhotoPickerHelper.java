/*
 * Lets an Activity get one image file from the camera or the gallery, optionally cropped, and
 * hands it to a FilePickCallback together with a holder object from the caller. showWith opens a
 * three-item list dialog and stores the holder. The first two items start the plain camera or
 * gallery action, while the crop variants are public methods. Each action asks for runtime
 * permissions first and then starts the com.b.a.b_2 picker or the CameraPicker, both built lazily.
 * pendingCropAction records which of the two to use if the start has to wait for the permission
 * result. The hosting Activity must forward onActivityResult and onRequestPermissionsResult here.
 */
package com.lanlatro.epark.trinity.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.contract.ItemSelectContract;
import com.lanlatro.epark.publics.helper.mvp.dialog.impl.ListDialog;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.util.TitleBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerHelper implements com.b.a.b_2.c_2,ItemSelectContract.OnItemClickListener,CameraPicker.CameraPickerCallback{
    private Activity activity;
    private com.b.a.b_2 photoPicker;
    private CameraPicker cameraPicker;
    private ListDialog listDialog;
    private PermissionHelper permissionRequester;
    /**
     * Two distinct codes let the permission callback tell which action to resume.
     */
    private final int REQUEST_CAMERA=71;
    private final int REQUEST_GALLERY=72;
    /**
     * Each take or pick method sets this before asking for permissions, so a later grant resumes
     * the crop picker only for the crop variants.
     */
    private boolean pendingCropAction;
    CameraPicker.CameraPickerBuilder cameraBuilder;

    //裁剪框宽高比例，仅在crop为true时生效
    private int aspectX=1;
    /**
     * The square default ratio and the sizes below reach a builder only when crop is true at the
     * moment that builder first runs.
     */
    private int aspectY=1;

    //裁剪输出尺寸
    private int outputX=0;
    private int outputY=0;
    private boolean crop;

    public PhotoPickerHelper(BasisActivity activity, FilePickCallback resultListener){
        // The same BasisActivity serves as the BaseView for the loading calls and as the Activity
        // for the dialog, the permissions and the pickers.
        callback= activity;
        this.activity=activity;
        this.resultListener =resultListener;
    }
    public Activity getActivity(){
        return activity;
    }
    private FilePickCallback resultListener;
    public interface FilePickCallback{
        boolean onResult(Object holder,File file);
    }
    private BaseView callback;
    public void show(){
        showWith(null);
    }
    public void showWith(Object holder){
        if(listDialog==null){
            List<String> applylist = new ArrayList<String>();
            applylist.add( "相机拍照");
            applylist.add("从相册获取");
            applylist.add( "取消");
            listDialog= new ListDialog(getActivity(),applylist);
            listDialog.setOnItemClickListener(this);
        }
        hideKeyboard();
        listDialog.show();
        // Each showWith replaces the holder, so a second call before a file arrives drops the
        // first holder.
        this.pendingData =holder;
    }
    private Object pendingData;
    public Object getData(){
        return pendingData;
    }
    public void setData(Object data){
        pendingData=data;
    }

    private void hideKeyboard(){
        TitleBarHelper.hideSoftInput(getActivity());
    }

    @Override
    public void onItemClick(Object data, int position) {
        // Positions follow the list order: 0 camera, 1 gallery, and any other position, including
        // 2 for cancel, only dismisses the dialog.
        switch (position){
            case 0:{
                takeCamera();
            }break;
            case 1:{//相册
                pickFromGallery();
            }break;
            default:{//取消
                if (listDialog!=null){listDialog.dismiss();}
            }break;
        }
    }


    /**
     * 0, the default, is not passed to either builder; it must be set before a picker is first
     * built to have any effect.
     */
    private int maxSize;
    public void setMaxSize(int maxSize){
        this.maxSize=maxSize;
    }

    /**
     * A true result from requestPermissions starts the action at once; otherwise it is left to the
     * permission callback, which reads pendingCropAction.
     */
    public void takeCamera(){
        pendingCropAction=false;
        if(getPermissionRequester().requestPermissions(REQUEST_CAMERA, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            getPhotoPicker().b();
        }
    }
    public void takeCameraCrop(){
        pendingCropAction=true;
        if(getPermissionRequester().requestPermissions(REQUEST_CAMERA, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            getCropPicker().takeFromCamera();
        }
    }
    public void pickFromGallery(){
        pendingCropAction=false;
        if(getPermissionRequester().requestPermissions(REQUEST_GALLERY, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            getPhotoPicker().c();
        }
    }


    public void pickFromGalleryCrop(){
        pendingCropAction=true;
        if(getPermissionRequester().requestPermissions(REQUEST_GALLERY, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            getCropPicker().pickFromGallery();
        }
    }

    /**
     * Built once: maxSize and the crop settings are read only here, so setters called after the
     * first build do not reach this picker.
     */
    private com.b.a.b_2 getPhotoPicker(){
        if(photoPicker==null){
            com.b.a.b_2.b_3 c = new com.b.a.b_2.b_3(getActivity(), this);
            if(maxSize>0){
                c.a(maxSize);
            }
            if(crop){
                c.a(crop);
                c.b(outputX,outputY);
                c.a(aspectX,aspectY);
            }
            photoPicker = c.a();
        }
        return photoPicker;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    /**
     * Also built once from maxSize and the crop settings, but setCrop(crop) is applied again to
     * the builder on every call.
     */
    private CameraPicker getCropPicker(){
        if(cameraPicker==null){
            cameraBuilder=new CameraPicker.CameraPickerBuilder(getActivity(), this);
            if(maxSize>0){
                cameraBuilder.setMaxSize(maxSize);
            }
            if(crop){
                cameraBuilder.setCrop(crop);
                cameraBuilder.setOutputSize(outputX,outputY);
                cameraBuilder.setAspect(aspectX,aspectY);
            }
            cameraPicker = cameraBuilder.build();
        }
        cameraBuilder.setCrop(crop);
        return cameraPicker;
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only pickers that already exist get the result, and each one gets every request and
        // result code without filtering here.
        if(photoPicker!=null){
            getPhotoPicker().a(requestCode, resultCode, data);
        }
        if (cameraPicker!=null){
            getCropPicker().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void a(File file) {
        if (callback!=null){
            callback.showLoading();
        }
    }

    @Override
    public void a(File file, File file2) {
        if (callback!=null){
            callback.hideLoading();
        }
    }

    @Override
    public boolean b(File file) {boolean b=false;
        if(resultListener!=null){
             b=resultListener.onResult(pendingData,file);
        }
        this.pendingData =null;
        return b;
    }


    private PermissionHelper getPermissionRequester() {
        // Created on the first permission request and then kept.
        if (permissionRequester ==null){permissionRequester =new PermissionHelper(getActivity(), new PermissionHelper.PermissionCallback2() {
            @Override
            public boolean onPermissionResult(int requestCode,@Nullable List<String> errorMessage) {
                // A null errorMessage list means every permission was granted; otherwise nothing
                // starts. Both request codes resume through the picker of the requested action.
                if(errorMessage == null){
                    if(requestCode==REQUEST_CAMERA){
            if(pendingCropAction){getCropPicker().takeFromCamera();}else{getPhotoPicker().b();}
        }else if(requestCode==REQUEST_GALLERY){
            if(pendingCropAction){getCropPicker().pickFromGallery();}else{getPhotoPicker().c();}
        }

                }

                return true;
            }
        });}
        return permissionRequester;
    }

    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // Before any take or pick method has run there is no requester, so the result is dropped.
        if (permissionRequester !=null)permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}

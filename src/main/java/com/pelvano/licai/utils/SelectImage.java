/*
 * Keeps systemImages, the list the grid shows, plus where each entry came from: onlineImages from
 * the server and albumImages from the last album result, with their positions. Most adds insert
 * before the last element, so the add button must already be in systemImages. Local images are
 * also registered with the PhotoManager passed in, which compresses and uploads them.
 */
package com.pelvano.licai.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司编辑页的图片网格：已上线的图片、相册选取的图片、拍摄的图片，最后是添加按钮。
 * 本地图片交给 PhotoManager 压缩上传；相册图片在相册中的位置保存在 positions 中，再次打开相册时带上。
 */
public class SelectImage {
    private List<String> systemImages = new ArrayList<>();
    private List<String> onlineImages = new ArrayList<>();
    private List<String> albumImages = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();

    /**
     * index 小于 0 时加在末尾
     */
    public void addSysImage(int index, String image) {
        if (index < 0) {
            systemImages.add(image);
        } else {
            systemImages.add(index, image);
        }
    }

    public List<String> getSystemImages() {
        return systemImages;
    }

    public List<String> getOnlineImages() {
        return onlineImages;
    }

    public List<Integer> getPositions() {
        return positions;
    }

    /**
     * 逗号分隔的已上线图片，加在添加按钮之前
     */
    public void addByOnline(String images) {
        for (String image : images.split(",")) {
            onlineImages.add(image);
            // size() - 1 keeps each image before the add button; an empty list gives index -1 and
            // throws.
            systemImages.add(systemImages.size() - 1, image);
        }
    }

    public void addByPhoto(PhotoManager photoManager, String image) {
        systemImages.add(systemImages.size() - 1, image);
        photoManager.addFile(new File(image));
    }

    /**
     * 相册返回的是完整的选择：取消选择的图片移除，新选的图片加入，添加按钮仍在最后
     */
    public void addByCamera(PhotoManager photoManager, List<Integer> positions, String addImage, List<String> images) {
        // Compares old and new selections by path; taking the add button out and appending it
        // again after the new images keeps it last.
        for (String image : albumImages) {
            if (!images.contains(image)) {
                systemImages.remove(image);
                photoManager.deleteSrcFile(image);
            }
        }
        systemImages.remove(addImage);
        for (String image : images) {
            if (!albumImages.contains(image)) {
                systemImages.add(image);
                photoManager.addFile(new File(image));
            }
        }
        systemImages.add(addImage);
        // Copied, so later changes to the caller's list cannot affect the next comparison;
        // positions is kept by reference.
        albumImages = new ArrayList<>(images);
        this.positions = positions;
    }

    public void deleteImage(PhotoManager photoManager, String image) {
        systemImages.remove(image);
        if (onlineImages.remove(image)) {
            return;
        }
        // positions runs parallel to albumImages, so the same index is removed from both; images
        // from addByPhoto skip this and go straight to PhotoManager.
        int index = albumImages.indexOf(image);
        if (index >= 0) {
            albumImages.remove(index);
            positions.remove(index);
        }
        photoManager.deleteSrcFile(image);
    }
}

/*
 * Serializable holder for one image choice: its id, thumbnail and upload paths, and a selection
 * flag.
 */
package com.mf.hothz.bean;

import java.io.Serializable;

/**
 * @describe 跳转预览界面参数
 */
public class CommentImageItem implements Serializable {
    public String imageId; //图片id
    public String thumbnailPath; //缩略图
    public String imagePath; //源图片用于上传
    public boolean isSelected = false;
}

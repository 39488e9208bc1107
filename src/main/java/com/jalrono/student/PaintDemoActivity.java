/*
 * Demo screen that wraps the bound PhotoEditorView in a PhotoEditor and lets buttons switch
 * between drawing and erasing and pick one of three brush sizes. The editor is created in
 * initData, so onClick depends on initData having run first.
 */
package com.jalrono.student;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.base.activities.BaseActivity;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class PaintDemoActivity extends BaseActivity
{
    @BindView(R.id.iv_thumb)
    PhotoEditorView iv_thumb;

    PhotoEditor mPhotoEditor;

    public static void show(Context context){
        Intent intent = new Intent(context, PaintDemoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_paint_demo;
    }

    @Override
    protected void initData() {
        super.initData();

        // Pinch scaling is turned on for text placed on the editor.
        mPhotoEditor = new PhotoEditor.Builder(this, iv_thumb)
                .setPinchTextScalable(true)
                .build();
    }

    @Override
    @OnClick({R.id.btn_paint, R.id.btn_eraser, R.id.btn_small, R.id.btn_middle, R.id.btn_big})
    public void onClick(View v) {
        switch (v.getId()){
            // The three size buttons map to 20, 15 and 10, from biggest to smallest, and each only
            // changes the size without starting drawing.
            case R.id.btn_big :
                mPhotoEditor.setBrushSize(20);
                break;
            case R.id.btn_middle :
                mPhotoEditor.setBrushSize(15);
                break;
            case R.id.btn_small :
                mPhotoEditor.setBrushSize(10);
                break;
            case R.id.btn_paint :
                // Drawing mode is switched on before onStartDrawing is called, so this button also
                // resumes drawing after the eraser was used.
                mPhotoEditor.setBrushDrawingMode(true);
                mPhotoEditor.onStartDrawing();
                break;
            case R.id.btn_eraser :
                mPhotoEditor.brushEraser();
                break;
        }
    }
}

package com.galnenia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * フォント関連の共通処理をまとめたユーティリティクラス
 * ラスタライズに特化
 */
public class FontUtil {
	
	// テキストをラスタライズ → 32bitピクセル配列として作成(ARGB)
	// font_size:   フォントサイズ
	// w:  ビットマップの幅
	// h:  ビットマップの高さ
	// text： ラスタライズするテキスト
	//アルファもちゃんと出る
	public static int[] CreateTextRaster(int w, int h, int font_size, String text) {
		
		// ビットマップ作成
		Bitmap bitmap = createTextBitmap(w, h, font_size, text);
		
		// ARGB値取得
		int dstBuffer[] = new int[w * h];
		// getPixels fills row by row with a stride of w, so dstBuffer[y * w + x] is pixel (x, y).
		// A 64x16 raster gives 1024 ARGB ints.
		bitmap.getPixels(dstBuffer, 0, w, 0, 0, w, h);
		return dstBuffer;
	}
	
	// テキストビットマップ画像を作成する
	// @param w  ビットマップの幅
	// @param h  ビットマップの高さ
	// @param font_size 文字の大きさ
	// @param text  文字列
	protected static Bitmap createTextBitmap(final int w, final int h, final int font_size, final String text){
		
	    // 描画インスタンス生成
	    Paint paint = new Paint();
	    // フォントサイズを設定する
	    paint.setTextSize(font_size);
	    
	    // フォントメトリクスの取得
	    final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
	    
	    // 文字の塗りつぶし方を設定
	    paint.setStyle(Paint.Style.FILL);
	    // 描画色(白)
	    paint.setARGB(0xff, 0xff, 0xff, 0xff);
	    //  アンチエイリアス適用(true)
	    paint.setAntiAlias(true);
	    
	    // ビットマップ作成
	    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	    // ビットマップ初期化
	    bitmap.eraseColor(0x00000000);
	    
	    // キャンバス作成
	    Canvas canvas = new Canvas(bitmap);
	    // テキスト描画
	    // ベースラインを下端からdescent分上げる
	    canvas.drawText(text, 0, h - fontMetrics.descent, paint);
	    
	    // Text starts at x = 0 and anything past w or h is clipped. The baseline is placed so
	    // descenders end at the bottom edge.
	    return bitmap;
	}
}

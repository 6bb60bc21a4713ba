/*
 * Backs the clipboard method channel: it copies text flagged as sensitive and clears the primary
 * clip only while the clip still holds an expected text, or when forced. Built with a decode
 * request instead, the same class decodes images into software-allocated sRGB bitmaps and reports
 * the decoded size to the engine. The constructor decides the role, since one field holds either
 * the clipboard manager or the request.
 */
package app.channels;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import channel.MethodChannel;

import com.velnelia.bettersign.MainActivity;

import engine.BinaryMessenger;
import engine.FlutterImageDecoder;
import engine.ImageDecodeRequest;
import engine.ImageDescriptor;
import engine.ImageHeaderListener;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

/**
 * clipboardManager holds a ClipboardManager or an ImageDecodeRequest renderer, depending on the constructor used.
 */
public class ClipboardChannel implements FlutterImageDecoder {
    public final Object clipboardManager;

    /**
     * Registers the clipboard method channel with a kind-3 ChannelHandler, which casts
     * clipboardManager back to ClipboardManager.
     */
    public ClipboardChannel(MainActivity activity, BinaryMessenger messenger) {
        Object systemService = activity.getApplicationContext().getSystemService("clipboard");
        this.clipboardManager = (ClipboardManager) systemService;
        new MethodChannel(messenger, "bettersign/clipboard").setMethodCallHandler(new ChannelHandler(3, this));
    }

    /**
     * Forces sRGB output and the software allocator, then reports the decoded size to the renderer when one
     * is set.
     */
    public static void onHeaderDecoded(ClipboardChannel channel, ImageDecoder decoder, ImageDecoder.ImageInfo info) {
        decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        ImageDecodeRequest renderer = (ImageDecodeRequest) channel.clipboardManager;
        if (renderer != null) {
            Size size = info.getSize();
            int width = size.getWidth();
            int height = size.getHeight();
            FlutterJNI.reportDecodedSize(renderer.jni, width, height);
        }
    }

    @Override
    public Bitmap decodeImage(ByteBuffer source, ImageDescriptor info) {
        ImageDecoder.Source decoderSource = ImageDecoder.createSource(source);
        try {
            // Header handling goes to an ImageHeaderListener built with this channel; an
            // IOException is logged and yields null.
            return ImageDecoder.decodeBitmap(decoderSource, new ImageHeaderListener(this));
        } catch (IOException e) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e);
            return null;
        }
    }

    /**
     * Reads the text of the primary clip's first item. Returns cleared when that text equals
     * expected, or when it is unknown and force is set; otherwise returns unknown or changed. For
     * example, with expected abc: clip abc gives cleared, clip xyz gives changed, and no clip or a
     * SecurityException gives unknown, or cleared with force.
     */
    public String clearIfUnchanged(String expected, boolean force) {
        ClipboardManager manager = (ClipboardManager) this.clipboardManager;
        CharSequence text = null;
        try {
            ClipData primaryClip = manager.getPrimaryClip();
            if (primaryClip != null) {
                // A clip with no items is treated like no clip at all.
                if (primaryClip.getItemCount() <= 0) {
                    primaryClip = null;
                }
                if (primaryClip != null) {
                    ClipData.Item itemAt = primaryClip.getItemAt(0);
                    if (itemAt != null) {
                        text = itemAt.getText();
                    }
                }
            }
        } catch (SecurityException unused) {
            // clipboard content cannot be read; treated as unknown
        }
        boolean unknown = text == null;
        if ((!unknown && Intrinsics.areEqual(text.toString(), expected)) || (unknown && force)) {
            // clearPrimaryClip exists from API 28; older releases overwrite the primary clip
            // instead.
            if (Build.VERSION.SDK_INT >= 28) {
                manager.clearPrimaryClip();
            } else {
                manager.setPrimaryClip(ClipData.newPlainText("", ""));
            }
            return "cleared";
        }
        return unknown ? "unknown" : "changed";
    }

    /**
     * Image-decoder form: clipboardManager holds the request, so the clipboard methods would fail
     * their ClipboardManager cast on this instance.
     */
    public ClipboardChannel(ImageDecodeRequest renderer) {
        this.clipboardManager = renderer;
    }
}

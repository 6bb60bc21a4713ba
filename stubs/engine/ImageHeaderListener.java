// Stand-in for the Flutter engine's header listener: hands the decoder and image info to the channel.
package engine;

import android.graphics.ImageDecoder;

import app.channels.ClipboardChannel;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final ClipboardChannel channel;

    public ImageHeaderListener(ClipboardChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        ClipboardChannel.onHeaderDecoded(channel, decoder, info);
    }
}

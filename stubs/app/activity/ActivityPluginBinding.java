// Stand-in for the Flutter plugin API's activity binding; ActivityBinding is the one made.
package app.activity;

public interface ActivityPluginBinding {
}

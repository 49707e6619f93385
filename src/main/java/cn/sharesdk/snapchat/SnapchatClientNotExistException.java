/*
 * Checked exception that reaches onError when sharing finds no Snapchat app installed.
 */
package cn.sharesdk.snapchat;

public class SnapchatClientNotExistException extends Exception {
}

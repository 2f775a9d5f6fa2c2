// Stand-in for RongCloud IM: base of message contents.
package io.rong.imlib.model;

public abstract class MessageContent {
}

// Stand-in for the Alibaba IM SDK's YWMessage.
package com.alibaba.mobileim.conversation;

public interface YWMessage {
}

// Stand-in for the Alibaba IM SDK's YWConversation.
package com.alibaba.mobileim.conversation;

public interface YWConversation {
}

/*
 * Lists the supported use cases. Each has a model name, an internal intent string and a minimum
 * supported version code held as a Long.
 */
package com.motorola.aicore.sdk.model

import com.motorola.aicore.annotation.HardCouplingField

/**
 * intent and minSupportedVersionCode are internal, so only modelName is visible outside this
 * module.
 */
enum class UseCase(val modelName: String, internal val intent: String,
                   internal val minSupportedVersionCode: Long) {
    @HardCouplingField
    TEXT_SIMILARITY("textsimilarity", "com.motorola.aicore.TEXT_SIMILARITY", 10000400),
    CHATBOT("chatbot", "com.motorola.aicore.CHATBOT", 10000400),
    SUMMARIZATION("summarization", "com.motorola.aicore.SUMMARIZATION", 10003200),
    GLOBAL_SEARCH("globalsearch", "com.motorola.aicore.GLOBAL_SEARCH", 10003200),
    IMAGE_GENERATION("imagegeneration", "com.motorola.aicore.IMAGE_GENERATION", 10000900),
    PKB("pkb", "com.motorola.aicore.PKB", 10002500),
    IMAGE_CAPTION("imagecaption", "com.motorola.aicore.IMAGE_CAPTION", 10002500),
    TEXT_UTILITY("textutility", "com.motorola.aicore.TEXT_UTILITY", 10100100),
    OBJECTDETECTION("objectdetection", "com.motorola.aicore.OBJECTDETECTION", 10100600),
    FACE_SEARCH("facesearch", "com.motorola.aicore.FACE_SEARCH", 10100600),
    REWRITE_TEXT("rewritetext", "com.motorola.aicore.REWRITE_TEXT", 10100800),
    INFORMATION_EXTRACTION("informationextraction", "com.motorola.aicore.INFORMATION_EXTRACTION",
        10101200),
    PROPERTY_GRAPH_INDEX("propertygraphindex", "com.motorola.aicore.PROPERTY_GRAPH_INDEX",
        10101200),
    /**
     * Version codes do not rise in declaration order: ACTION_SEARCH requires less than several
     * entries above it.
     */
    ACTION_SEARCH("actionsearch", "com.motorola.aicore.ACTION_SEARCH", 10100100),
    AI_JOB_SCHEDULER("aijobscheduler", "com.motorola.aicore.AI_JOB_SCHEDULER", 10101200),
    NL_IMAGE_SEARCH("nlimagesearch", "com.motorola.aicore.NL_IMAGE_SEARCH", 10101200),
    SPEECH_RECOGNITION("speechrecognition", "com.motorola.aicore.SPEECH_RECOGNITION", 10101480),
    /**
     * The model name is "lorrelix", not the constant's name.
     */
    MAGIC_PLAYLIST("lorrelix", "com.motorola.aicore.MAGIC_PLAYLIST", 10102000),
    /**
     * Unlike the other entries, this intent has no "com.motorola.aicore." prefix, and its minimum
     * version code is 0.
     */
    AI_CAPABILITIES("aicapatilities", "AI_CAPABILITIES", 0)
}

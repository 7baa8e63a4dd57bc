package com.motorola.welvozo.lorrelix.presentation.ui.model

/**
 * Carries an action summary, action data and an optional prompt string that ModalActivity reads
 * from intent extras.
 */
data class NextMoveL2Data(
    val actionSummary: String,
    val actionData: String,
    val promptData: String? = null,
)

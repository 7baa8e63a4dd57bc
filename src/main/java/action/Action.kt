package action

/** The app action interface under the name the text-to-image action uses: [Action2]. */
typealias Action = Action2

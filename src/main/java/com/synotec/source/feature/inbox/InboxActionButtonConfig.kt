package com.synotec.source.feature.inbox

import toolbarmodel.ActionButtonWithIndicatorConfig

/** The toolbar's inbox button: its badge counts the unread messages. */
interface InboxActionButtonConfig : ActionButtonWithIndicatorConfig

package app.youtube

/** Opens a video in YouTube (the tag its failures are logged under). */
class VideoOpener

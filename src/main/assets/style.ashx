/* The item pages' style sheet (app setting DefaultStyleSheet): text in the theme's colours. */
body { color: var(--on-background-color); background-color: var(--background-color); }
a { color: var(--primary-color); }

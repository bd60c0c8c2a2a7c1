package app.prompt

/** What a shopper did with a prompt. */
interface PromptActionType
